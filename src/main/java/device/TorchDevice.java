/*
 * One switchable torch, as FlashController exposes it to callers.
 */
package device;

/**
 * The device's torch. release() leaves it off.
 */
public interface TorchDevice {

    void setTorch(boolean on);

    void release();
}
