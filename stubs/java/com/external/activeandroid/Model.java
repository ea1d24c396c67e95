// Stand-in for ActiveAndroid's Model: a plain base class; nothing is stored in a database.
package com.external.activeandroid;

public class Model {

    public Model() {
    }
}
