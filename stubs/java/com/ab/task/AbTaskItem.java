// Stand-in for AndBase's AbTaskItem: holds the listener of one task.
package com.ab.task;

public class AbTaskItem {

    AbTaskListener listener;

    public void setListener(AbTaskListener listener) {
        this.listener = listener;
    }
}
