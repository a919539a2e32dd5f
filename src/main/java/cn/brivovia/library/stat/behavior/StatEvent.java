/*
 * Holds one counted stat as an action name plus string extras, built through the nested Builder;
 * seat, module and column are always null here, so a recorded line leaves those fields empty.
 */
package cn.brivovia.library.stat.behavior;

import java.util.HashMap;
import java.util.Map;

/**
 * A counted stat with named extras, recorded by StatAggregator.recordEvent as
 * "action`seat`module`column```{extras}"; the builder sets the action and the extras only.
 */
public final class StatEvent {
    public final String action;
    public final String seat = null;
    public final String module = null;
    public final String column = null;
    public final Map<String, String> extendMap;

    /**
     * Package-private, so code outside this package makes events through Builder.
     */
    StatEvent(String action, Map<String, String> extendMap) {
        this.action = action;
        this.extendMap = extendMap;
    }

    public static final class Builder {
        final String action;
        final Map<String, String> extendMap = new HashMap<>();

        public Builder(String action) {
            this.action = action;
        }

        public Builder put(String key, String value) {
            extendMap.put(key, value);
            return this;
        }

        /**
         * The event keeps the builder's own map, not a copy, so a put on the builder after build
         * also shows in the built event.
         */
        public StatEvent build() {
            return new StatEvent(action, extendMap);
        }
    }
}
