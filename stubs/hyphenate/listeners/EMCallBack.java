/*
 * Stand-in for the EaseUI module's listeners.EMCallBack: the callback a ChatMessage carries so that
 * its row learns when the message has been sent.
 */
package listeners;

public interface EMCallBack {

    void onSuccess();
}
