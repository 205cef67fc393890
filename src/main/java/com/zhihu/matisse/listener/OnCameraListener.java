/*
 * Click handler contract that reports its outcome through a nested success/failure callback.
 */
package com.zhihu.matisse.listener;

public interface OnCameraListener {

    void onClick(ActionCallback callback);

    interface ActionCallback {

        void onSuccess();

        /**
         * Failure reports an integer action code with a message.
         */
        void onFailed(int action, String msg);
    }
}
