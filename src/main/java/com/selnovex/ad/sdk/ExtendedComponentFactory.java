/*
 * Loads plugin components named in an XML asset, builds each one by reflection, and then passes
 * SDK events and app and activity lifecycle callbacks on to every loaded component. Callers get
 * the single shared factory, call load(context) to fill the component map, and call initComponents
 * so each component receives the SDK and its start-up extras; after that, events and lifecycle
 * calls are dispatched. The component map is the only shared state, and it is keyed by the type
 * each component reports. Every dispatch and lifecycle method returns at once when the map is
 * empty, so before load, or after a load that found nothing, they do nothing.
 */
package com.selnovex.ad.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Xml;

import com.selnovex.ad.sdk.core.IAdActivityListener;
import com.selnovex.ad.sdk.core.IAdApplicationListener;
import com.selnovex.ad.sdk.core.IAdSDK;
import com.selnovex.ad.sdk.core.IBehaviorComponent;
import com.selnovex.ad.sdk.core.IExtendedComponent;
import com.selnovex.ad.sdk.utils.Log;
import com.selnovex.ad.sdk.utils.Util;

import java.io.IOException;
import java.io.StringReader;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

final class ExtendedComponentFactory
        implements IAdApplicationListener, IAdActivityListener {

    /**
     * Created on the first getInstance call and kept for the rest of the process.
     */
    private static ExtendedComponentFactory instance;
    /**
     * Asset read by load through Util.getAssetConfigs; when it cannot be read, no components are
     * loaded.
     */
    private static final String COMPONENT_FILE_NAME = "dfadsdk_extended_components.xml";

    /**
     * Holds one component per type; a later plugin with the same type replaces the earlier one.
     * Since this is a HashMap, dispatch order follows hash order, not the order of entries in the
     * XML file.
     */
    private Map<Integer, IExtendedComponent> supportedComponents;

    private ExtendedComponentFactory() {
        supportedComponents = new HashMap<>();
    }

    /**
     * Returns null instead of throwing whenever a plugin can't be used. The class may be missing,
     * it may lack a public constructor taking a Context, the constructor may throw, or the class
     * may not implement IExtendedComponent, which fails with a ClassCastException at the
     * assignment. The declared type must also match what the instance reports. For example,
     * type="3" in the XML keeps a component whose getType() is 3, and drops one that returns 5.
     */
    private IExtendedComponent createPluginInstance(Context context, int type, String className) {
        IExtendedComponent component = null;
        try {
            Class<? extends IExtendedComponent> clazz = (Class<? extends IExtendedComponent>) Class.forName(className);
            component = clazz.getConstructor(Context.class).newInstance(context);
            // The XML type works only as a check; the map key comes from the component itself.
            if (component.getType() != type) {
                component = null;
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (ClassCastException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return component;
    }

    /**
     * Each event with a typed method goes to it. Any other event code, EVENT_START_GAME included,
     * goes to the generic dispatchEvent. A null extra becomes "" for strings and 0
     * for numbers, so components never see a null argument.
     */
    private void dispatchBehaviorEvent(IBehaviorComponent behaviorComponent, int event, AdEventOptions extra) {
        switch (event) {
            case DFAdApi.EVENT_CREATE_ROLE:
                if (null != behaviorComponent) {
                    behaviorComponent.createRole(extra == null ? "" : extra.getServiceId(), extra == null ? "" : extra.getRoleId());
                }
                break;
            case DFAdApi.EVENT_LEVEL_UP:
                if (null != behaviorComponent) {
                    behaviorComponent.levelup(extra == null ? 0 : extra.getRoleLevel(), extra == null ? "" : extra.getRoleId());
                }
                break;
            case DFAdApi.EVENT_PAY:
                if (null != behaviorComponent) {
                    behaviorComponent.pay(extra == null ? "" : extra.getOrderId(), extra == null ? "" : extra.getProductId(), extra == null ? "" : extra.getProductName(), extra == null ? 0L : extra.getAmount());
                }
                break;
            case DFAdApi.EVENT_ENTER_GAME:
                if (null != behaviorComponent) {
                    behaviorComponent.enterGame(extra == null ? "" : extra.getRoleId());
                }
                break;
            case DFAdApi.EVENT_LOGIN:
                if (null != behaviorComponent) {
                    behaviorComponent.login(extra == null ? "" : extra.getUserId());
                }
                break;
            case DFAdApi.EVENT_LOGOUT:
                if (null != behaviorComponent) {
                    behaviorComponent.logout();
                }
                break;
            case DFAdApi.EVENT_REGISTER:
                if (null != behaviorComponent) {
                    behaviorComponent.register(extra == null ? "" : extra.getUserId());
                }
                break;
            // Unlike the typed cases above, this path passes extra through unchanged, so a generic
            // dispatchEvent can receive null.
            default:
                if (null != behaviorComponent) {
                    behaviorComponent.dispatchEvent(event, extra);
                }
        }
    }

    /**
     * Returns the shared factory, which holds no components until load has run on it.
     */
    static ExtendedComponentFactory getInstance() {
        if (instance == null) {
            instance = new ExtendedComponentFactory();
        }
        return instance;
    }

    /**
     * Behavior components get events through the typed switch in dispatchBehaviorEvent. Any other
     * component gets the raw event code and extra through its own dispatchEvent.
     */
    public void dispatchComponentEvent(int event, AdEventOptions extra) {
        if (supportedComponents == null || supportedComponents.isEmpty()) {
            return;
        }
        for (IExtendedComponent component : supportedComponents.values()) {
            if (component instanceof IBehaviorComponent) {
                dispatchBehaviorEvent((IBehaviorComponent) component, event, extra);
            } else {
                component.dispatchEvent(event, extra);
            }
        }
    }

    /**
     * The cast to E is unchecked, so asking for the wrong subtype fails with a ClassCastException
     * at the caller's assignment, not here. Returns null when no component of that type was
     * loaded.
     */
    protected <E extends IExtendedComponent> E getComponent(int type) {
        E component = null;
        if (supportedComponents != null && supportedComponents.containsKey(type)) {
            component = (E) supportedComponents.get(type);
        }
        return component;
    }

    /**
     * Must run after load, because it only reaches components already in the map. It returns this
     * so calls can chain, for example getInstance().load(context).initComponents(sdk, extra).
     */
    protected ExtendedComponentFactory initComponents(IAdSDK sdk, Bundle extra) {
        if (supportedComponents == null || supportedComponents.isEmpty()) {
            return this;
        }
        for (IExtendedComponent component : supportedComponents.values()) {
            if (component != null) {
                component.init(sdk, extra);
            }
        }
        return this;
    }

    /**
     * Walks the XML with a pull parser and turns each <plugin name="..." type="..."/> start tag
     * into a component. Other tags are passed over. A parse, I/O or number error ends the whole
     * walk, but components added before the error stay in the map. Calling load again adds to the
     * same map.
     */
    public ExtendedComponentFactory load(Context context) {
        String configText = Util.getAssetConfigs(context, COMPONENT_FILE_NAME);

        if (configText == null) {
            return this;
        }

        XmlPullParser parser = Xml.newPullParser();
        try {
            parser.setInput(new StringReader(configText));
            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        if ("plugin".equals(parser.getName())) {
                            String name = parser.getAttributeValue(null, "name");
                            // A missing or non-numeric type attribute throws
                            // NumberFormatException, which is caught below. That ends the loop, so
                            // plugins later in the file are not loaded.
                            int type = Integer.valueOf(parser.getAttributeValue(null, "type"));
                            IExtendedComponent component = createPluginInstance(context, type, name);
                            if (component != null) {
                                // component.getType() equals type here, because
                                // createPluginInstance drops any mismatch.
                                supportedComponents.put(component.getType(), component);
                                Log.d("Curr Supported Plugin: " + component.getType() + "; name:" + name);
                            }
                        }
                        break;
                }
                // Advancing at the end of every pass, matched tag or not, is what moves the loop
                // toward END_DOCUMENT.
                eventType = parser.next();
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        return this;
    }

    /**
     * Application callbacks reach only components that return a non-null application listener; the
     * rest are skipped. The other application callbacks below follow the same pattern.
     */
    @Override
    public void onAppAttachBaseContext(Context context) {
        if (supportedComponents == null || supportedComponents.isEmpty()) {
            return;
        }

        for (IExtendedComponent component : supportedComponents.values()) {
            IAdApplicationListener listener = component.getApplicationListener();
            if (listener != null) {
                listener.onAppAttachBaseContext(context);
            }
        }
    }

    @Override
    public void onAppConfigurationChanged(Context context, Configuration config) {
        if (supportedComponents == null || supportedComponents.isEmpty()) {
            return;
        }

        for (IExtendedComponent component : supportedComponents.values()) {
            IAdApplicationListener listener = component.getApplicationListener();
            if (listener != null) {
                listener.onAppConfigurationChanged(context, config);
            }
        }
    }

    @Override
    public void onAppCreate(Context context) {
        if (supportedComponents == null || supportedComponents.isEmpty()) {
            return;
        }

        for (IExtendedComponent component : supportedComponents.values()) {
            IAdApplicationListener listener = component.getApplicationListener();
            if (listener != null) {
                listener.onAppCreate(context);
            }
        }
    }

    /**
     * Activity callbacks likewise reach only components that return a non-null activity listener.
     * The remaining activity callbacks in this class forward in the same way.
     */
    @Override
    public void onCreate(Activity activity) {
        if (supportedComponents == null || supportedComponents.isEmpty()) {
            return;
        }

        for (IExtendedComponent component : supportedComponents.values()) {
            IAdActivityListener listener = component.getActivityListener();
            if (listener != null) {
                listener.onCreate(activity);
            }
        }
    }

    @Override
    public void onDestroy(Activity activity) {
        if (supportedComponents == null || supportedComponents.isEmpty()) {
            return;
        }

        for (IExtendedComponent component : supportedComponents.values()) {
            IAdActivityListener listener = component.getActivityListener();
            if (listener != null) {
                listener.onDestroy(activity);
            }
        }
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        if (supportedComponents == null || supportedComponents.isEmpty()) {
            return;
        }

        for (IExtendedComponent component : supportedComponents.values()) {
            IAdActivityListener listener = component.getActivityListener();
            if (listener != null) {
                listener.onNewIntent(activity, intent);
            }
        }
    }

    @Override
    public void onPause(Activity activity) {
        if (supportedComponents == null || supportedComponents.isEmpty()) {
            return;
        }

        for (IExtendedComponent component : supportedComponents.values()) {
            IAdActivityListener listener = component.getActivityListener();
            if (listener != null) {
                listener.onPause(activity);
            }
        }
    }

    @Override
    public void onResume(Activity activity) {
        if (supportedComponents == null || supportedComponents.isEmpty()) {
            return;
        }

        for (IExtendedComponent component : supportedComponents.values()) {
            IAdActivityListener listener = component.getActivityListener();
            if (listener != null) {
                listener.onResume(activity);
            }
        }
    }

    @Override
    public void onStart(Activity activity) {
        if (supportedComponents == null || supportedComponents.isEmpty()) {
            return;
        }

        for (IExtendedComponent component : supportedComponents.values()) {
            IAdActivityListener listener = component.getActivityListener();
            if (listener != null) {
                listener.onStart(activity);
            }
        }
    }

    @Override
    public void onStop(Activity activity) {
        if (supportedComponents == null || supportedComponents.isEmpty()) {
            return;
        }

        for (IExtendedComponent component : supportedComponents.values()) {
            IAdActivityListener listener = component.getActivityListener();
            if (listener != null) {
                listener.onStop(activity);
            }
        }
    }
}
