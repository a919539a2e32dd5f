/*
 * loadModules turns each ModuleInfo into a BaseModule, making it reflectively when only a class
 * name is given, and binds the handler classes that module names. The two binding maps are guarded
 * by the manager's lock. The made handlers live in a separate cache guarded by its own lock.
 * getMessageHandler and getNotificationHandlers read a binding under the manager's lock, then
 * fetch or create the single instance for each class outside it.
 */
package cn.brivovia.genericframework.module;

import android.util.Log;

import cn.brivovia.genericframework.basic.BaseMessageHandler;
import cn.brivovia.genericframework.basic.FrameworkController;
import cn.brivovia.genericframework.basic.LoadErrorHandler;
import cn.brivovia.genericframework.basic.MessageBinding;
import cn.brivovia.genericframework.basic.NotificationBinding;
import cn.brivovia.genericframework.exception.ModuleLoadException;
import cn.brivovia.genericframework.module.event.ModuleEvent;
import cn.brivovia.genericframework.module.event.RemoteModuleEvent;
import cn.brivovia.genericframework.ui.UiController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads the modules and keeps their bindings: which handler class answers each message id and
 * which handler classes receive each notification. A handler is made once, when first needed.
 */
public final class ModuleManager {
    private static final String TAG = "ModuleLoader";

    public IModuleAdapter moduleAdapter;
    public FrameworkController controller;
    public UiController uiController;

    /**
     * Each message id has one handler class. The first binding wins; a later, different class is
     * logged and skipped.
     */
    private final Map<String, Class<? extends BaseMessageHandler>> messageBindings = new HashMap<>();
    /**
     * Each notification name keeps its handler classes in binding order, without duplicates.
     */
    private final Map<String, List<Class<? extends BaseMessageHandler>>> notificationBindings = new HashMap<>();
    /**
     * Holds one instance per handler class. A class whose construction failed gets no entry, so
     * the next lookup tries to make it again.
     */
    private final Map<Class<?>, BaseMessageHandler> handlers = new HashMap<>();

    /**
     * Loads each module in order. Returns false when one fails; the load error handler is told
     * and the others still load.
     */
    public boolean loadModules(ModuleInfo[] modules) {
        // Read once, so the listener in place when the call starts receives every callback of that
        // call.
        ModuleLoadListener listener = moduleAdapter == null ? null : moduleAdapter.getModuleLoadListener();
        boolean loaded = true;
        for (ModuleInfo info : modules) {
            // A null entry is skipped without any listener call.
            if (info == null) {
                continue;
            }
            // The event type tells listeners whether the entry was already a module object or a
            // configuration entry that only named one.
            ModuleEvent event = info instanceof BaseModule ? new ModuleEvent(info) : new RemoteModuleEvent(info);
            if (listener != null) {
                listener.onLoadStart(event);
            }
            try {
                // Only createModule declares ModuleLoadException here; bindModule logs bad handler
                // classes itself and skips them.
                bindModule(info instanceof BaseModule ? (BaseModule) info : createModule(info));
            } catch (ModuleLoadException e) {
                // Example: with three modules where the second cannot be made, all three get start
                // and end calls. The first and third bind, the error handler sees one exception,
                // and the call returns false.
                loaded = false;
                Log.w(TAG, "module not loaded: " + info.moduleClass, e);
                LoadErrorHandler errorHandler = moduleAdapter == null ? null : moduleAdapter.getLoadErrorHandler();
                if (errorHandler != null) {
                    errorHandler.onLoadError(e);
                }
            }
            if (listener != null) {
                listener.onLoadEnd(event);
            }
        }
        if (listener != null) {
            listener.onLoadFinish();
        }
        return loaded;
    }

    private static BaseModule createModule(ModuleInfo info) throws ModuleLoadException {
        try {
            // The class needs an accessible no-argument constructor and must extend BaseModule. A
            // missing class, a ClassCastException, a failing constructor or an initializer error
            // all become a ModuleLoadException.
            BaseModule module = (BaseModule) Class.forName(info.moduleClass).newInstance();
            // The made module gets the configuration's class name and package info, so it
            // describes itself as the entry did.
            module.moduleClass = info.moduleClass;
            module.packageInfo = info.packageInfo;
            return module;
        } catch (Exception | LinkageError e) {
            throw new ModuleLoadException("cannot make module " + info.moduleClass, e);
        }
    }

    /**
     * Binds the message ids and notifications each handler class of the module names, and makes
     * the handler. A class that is not in the app is skipped.
     */
    private synchronized void bindModule(BaseModule module) {
        for (String className : module.getMessageHandlers()) {
            Class<?> cls;
            try {
                cls = Class.forName(className);
            } catch (ClassNotFoundException | LinkageError e) {
                Log.w(TAG, "handler class not found: " + className);
                continue;
            }
            // A class outside the BaseMessageHandler hierarchy is logged and skipped.
            if (!BaseMessageHandler.class.isAssignableFrom(cls)) {
                Log.w(TAG, "not a message handler: " + className);
                continue;
            }
            // A handler is made here during load while both the manager lock and the cache lock
            // are held. A handler that cannot be made keeps its bindings, so later lookups try to
            // make it again.
            Class<? extends BaseMessageHandler> handlerClass = cls.asSubclass(BaseMessageHandler.class);
            MessageBinding messages = cls.getAnnotation(MessageBinding.class);
            if (messages != null) {
                for (String messageId : messages.messages()) {
                    Class<?> bound = messageBindings.get(messageId);
                    // Binding the same class again is accepted. Loading one module twice therefore
                    // leaves the bindings unchanged.
                    if (bound != null && bound != handlerClass) {
                        Log.w(TAG, messageId + " is already bound to " + bound.getName());
                        continue;
                    }
                    messageBindings.put(messageId, handlerClass);
                }
            }
            NotificationBinding notifications = cls.getAnnotation(NotificationBinding.class);
            if (notifications != null) {
                for (String name : notifications.notifications()) {
                    List<Class<? extends BaseMessageHandler>> list = notificationBindings.get(name);
                    if (list == null) {
                        list = new ArrayList<>();
                        notificationBindings.put(name, list);
                    }
                    if (!list.contains(handlerClass)) {
                        list.add(handlerClass);
                    }
                }
            }
            // made at load: a handler may register listeners (pushes...) when it is made
            handlerOf(handlerClass);
        }
    }

    /**
     * The handler bound to the message id, or null.
     */
    public BaseMessageHandler getMessageHandler(String messageId) {
        Class<? extends BaseMessageHandler> cls;
        synchronized (this) {
            // Only the lookup happens under the manager lock; the handler is made afterwards,
            // under the cache lock alone.
            cls = messageBindings.get(messageId);
        }
        return cls == null ? null : handlerOf(cls);
    }

    /**
     * The handlers bound to the notification; empty when none.
     */
    public List<BaseMessageHandler> getNotificationHandlers(String name) {
        List<Class<? extends BaseMessageHandler>> classes;
        synchronized (this) {
            List<Class<? extends BaseMessageHandler>> list = notificationBindings.get(name);
            // Copies the list so that binding can go on while the handlers are being made.
            classes = list == null ? new ArrayList<Class<? extends BaseMessageHandler>>() : new ArrayList<>(list);
        }
        List<BaseMessageHandler> result = new ArrayList<>();
        for (Class<? extends BaseMessageHandler> cls : classes) {
            BaseMessageHandler handler = handlerOf(cls);
            // A class whose handler cannot be made is left out, so the result can be shorter than
            // the list of bound classes.
            if (handler != null) {
                result.add(handler);
            }
        }
        return result;
    }

    private BaseMessageHandler handlerOf(Class<? extends BaseMessageHandler> cls) {
        synchronized (handlers) {
            BaseMessageHandler handler = handlers.get(cls);
            if (handler == null) {
                try {
                    // setAccessible lets a private no-argument constructor serve. A class with no
                    // no-argument constructor is logged, and the method returns null.
                    java.lang.reflect.Constructor<? extends BaseMessageHandler> constructor = cls.getDeclaredConstructor();
                    constructor.setAccessible(true);
                    handler = constructor.newInstance();
                } catch (Exception e) {
                    Log.e(TAG, "cannot make handler " + cls.getName(), e);
                    return null;
                }
                // The handler is cached only when construction succeeds.
                handlers.put(cls, handler);
            }
            return handler;
        }
    }
}
