/*
 * Describes one paged request through public final fields and is built in steps by Builder. Params
 * collects the parameter object and turns failures into unchecked exceptions, and Page carries the
 * page number and size. The request keeps the Builder's Page and params objects themselves, so
 * changing those objects after build changes the request too.
 */
package cn.brivovia.library.network.net.model.paging;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * What a paged request asks for: the API path and version, its parameters, the page, whether
 * answers may come from the cache, whether it needs a logged-in user, and the class the list
 * items are read into. Built with {@link Builder}; sent by a {@link PagingTask}.
 */
public final class PagingRequest {

    /** One page: its number (from 1) and size. */
    public static final class Page {
        /**
         * The defaults ask for the first page, 20 items.
         */
        public int page = 1;
        public int size = 20;
    }

    /** Builds the parameter object of a paged request. */
    public static final class Params {
        private final JSONObject json = new JSONObject();

        public Params put(String key, Object value) {
            try {
                // org.json refuses a null key or a non-finite number such as Double.NaN. That
                // failure becomes an IllegalArgumentException, so chained puts need no try block.
                json.put(key, value);
            } catch (JSONException e) {
                throw new IllegalArgumentException(e);
            }
            return this;
        }

        public JSONObject build() {
            return json;
        }
    }

    public static Params newParams() {
        return new Params();
    }

    public static final class Builder {
        private String api;
        /**
         * Defaults are version 1, a fresh first page of 20, no cache, no login needed and an empty
         * parameter object. api and resultClass stay null unless they are set.
         */
        private int version = 1;
        private Class<?> resultClass;
        private Page page = new Page();
        private boolean useCache;
        private boolean needLogin;
        private JSONObject params = new JSONObject();

        public Builder setApi(String api) {
            this.api = api;
            return this;
        }

        public Builder setVersion(int version) {
            this.version = version;
            return this;
        }

        public Builder setResultClass(Class<?> resultClass) {
            this.resultClass = resultClass;
            return this;
        }

        public Builder setPage(Page page) {
            // A null page is kept as given, and the built request then has a null page.
            this.page = page;
            return this;
        }

        public Builder setUseCache(boolean useCache) {
            this.useCache = useCache;
            return this;
        }

        public Builder setNeedLogin(boolean needLogin) {
            this.needLogin = needLogin;
            return this;
        }

        public Builder setParams(JSONObject params) {
            this.params = params;
            return this;
        }

        public PagingRequest build() {
            // Each build copies the Builder's current fields, so one Builder can build several
            // requests, which then share its Page and params objects.
            return new PagingRequest(this);
        }
    }

    public final String api;
    public final int version;
    public final Class<?> resultClass;
    public final Page page;
    public final boolean useCache;
    public final boolean needLogin;
    public final JSONObject params;

    private PagingRequest(Builder builder) {
        this.api = builder.api;
        this.version = builder.version;
        this.resultClass = builder.resultClass;
        this.page = builder.page;
        this.useCache = builder.useCache;
        this.needLogin = builder.needLogin;
        this.params = builder.params;
    }
}
