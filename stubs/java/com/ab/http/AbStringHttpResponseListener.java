// Stand-in for AndBase's AbStringHttpResponseListener: what happens to a request whose reply is read as text.
package com.ab.http;

public abstract class AbStringHttpResponseListener {

    public void onStart() {
    }

    public abstract void onSuccess(int statusCode, String content);

    public abstract void onFailure(int statusCode, String content, Throwable error);

    public void onFinish() {
    }
}
