package anet.channel.strategy.amdc;

/**
 * Lazily created singleton holding the dispatch request paths.
 */
final class DispatchPaths {
    String dispatchPath = "/amdc/mobileDispatch";
    private String dispatchPathNoSec = "/amdc/mobileDispatchNoSec";

    static final class InstanceHolder {
        static DispatchPaths INSTANCE = new DispatchPaths();
    }

    private DispatchPaths() {
    }
}
