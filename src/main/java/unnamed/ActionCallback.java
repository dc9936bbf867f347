/*
 * Callback interface with one method, onComplete, which receives a Node.
 */
package unnamed;

/**
 * 回调类
 */
public interface ActionCallback
{
    void onComplete(Node n);
}
