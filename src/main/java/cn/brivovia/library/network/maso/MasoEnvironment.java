/*
 * Keeps the one environment the maso stack uses in a static field that MasoInitializer.init sets.
 * Env and Config are plain holders with public mutable fields.
 */
package cn.brivovia.library.network.maso;

import java.util.ArrayList;
import java.util.List;

/**
 * The environments the maso (NGCall) stack can talk to, and the one it uses now. The current
 * environment is set by {@link MasoInitializer#init}; its host is the client API host setting.
 */
public final class MasoEnvironment {

    /** One environment: its name ("release", "test") and host URL. */
    public static final class Env {
        public String name;
        public String host;

        public Env() {
        }

        public Env(String name, String host) {
            this.name = name;
            this.host = host;
        }
    }

    /** The environments a developer may pick from. */
    public static final class Config {
        /**
         * Starts empty; nothing in this class fills it.
         */
        public List<Env> envs = new ArrayList<Env>();
    }

    /**
     * volatile, so an environment set on one thread is seen by the next read on any other thread.
     */
    private static volatile Env currentEnv;

    private MasoEnvironment() {
    }

    /** The environment in use, or null before {@link MasoInitializer#init}. */
    public static Env getCurrentEnv() {
        return currentEnv;
    }

    public static void setCurrentEnv(Env env) {
        currentEnv = env;
    }
}
