// Stand-in for com.tencent.tauth.IUiListener (Tencent QQ SDK, not served by any registry): the
// callback of a QQ sign-in or share.
package com.tencent.tauth;

public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
