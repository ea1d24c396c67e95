// Stand-in for AndBase's AbTaskListener: get() runs in the background, update() afterwards on the main thread.
package com.ab.task;

public abstract class AbTaskListener {

    public void get() {
    }

    public void update() {
    }
}
