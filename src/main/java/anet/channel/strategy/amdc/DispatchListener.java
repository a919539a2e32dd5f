package anet.channel.strategy.amdc;

public interface DispatchListener {
    /**
     * Callback that receives the DispatchInfo of a dispatch.
     */
    void onDispatch(DispatchInfo dispInfo);
}
