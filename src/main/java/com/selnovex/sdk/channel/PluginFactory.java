/*
 * Builds a registry of plugins from an XML asset and passes application lifecycle events on to
 * them. load reads the asset and creates each declared plugin by reflection through
 * createPluginInstance. It stores each plugin in a map keyed by its type. The three listener
 * methods then walk that map and forward each event to every plugin whose getApplicationListener
 * is non-null. All callers share the one instance from getInstance, so load has to run before the
 * lifecycle callbacks; otherwise they find an empty map and do nothing.
 */
package com.selnovex.sdk.channel;

import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;
import android.util.Xml;

import com.selnovex.sdk.channel.formwork.IProxyApplicationListener;
import com.selnovex.sdk.channel.formwork.ISDKPlugin;
import com.selnovex.sdk.channel.utils.Util;

import java.io.IOException;
import java.io.StringReader;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

final class PluginFactory implements IProxyApplicationListener {
    private static final String TAG = "DFPlugin";
    private static final String PLUGIN_FILE_NAME = "dfchannel_sdk_plugin.xml";
    /**
     * Keyed by the value each plugin reports from getType, so a later entry with the same type
     * replaces the earlier one. HashMap gives no iteration order, so plugins receive events in no
     * fixed order.
     */
    private Map<Integer, ISDKPlugin> supportedPlugins = new HashMap<>();
    private static PluginFactory instance;

    private PluginFactory() {
    }

    /**
     * Loads className, calls its public constructor that takes a Context, and keeps the result
     * only when its getType matches the type from the config. A missing class or constructor, a
     * class that is not an ISDKPlugin, a throwing constructor or a type mismatch all yield null.
     */
    private ISDKPlugin createPluginInstance(Context context, int type, String className) {
        try {
            Class<?> clazz = Class.forName(className);
            Constructor<?> constructor = clazz.getConstructor(Context.class);
            ISDKPlugin plugin = (ISDKPlugin) constructor.newInstance(context);
            // Only accept the plugin if it reports the type declared in the config
            if (plugin.getType() == type) {
                return plugin;
            } else {
                return null;
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            return null;
        } catch (InstantiationException e) {
            e.printStackTrace();
            return null;
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            return null;
        } catch (ClassCastException e) {
            e.printStackTrace();
            return null;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            return null;
        } catch (InvocationTargetException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Created lazily on the first call and reused afterwards, so every caller shares the same
     * plugin map.
     */
    static PluginFactory getInstance() {
        if (instance == null) {
            instance = new PluginFactory();
        }
        return instance;
    }

    /**
     * Returns the live map itself, so changes made through it by a caller are seen by the factory.
     */
    public Map<Integer, ISDKPlugin> getSupportedPlugins() {
        return this.supportedPlugins;
    }

    /**
     * Returns this so the call can be chained, e.g. getInstance().load(context). When the asset
     * text is null nothing is parsed and the map is left as it was.
     */
    public PluginFactory load(Context context) {
        String xml = Util.getAssetConfigs(context, PLUGIN_FILE_NAME);
        if (xml == null) {
            return this;
        }
        XmlPullParser parser = Xml.newPullParser();
        try {
            parser.setInput(new StringReader(xml));
            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                // Only start tags named plugin count; each needs a name attribute holding a class
                // name and a type attribute holding a decimal integer.
                if (eventType == XmlPullParser.START_TAG
                        && "plugin".equals(parser.getName())) {
                    String name = parser.getAttributeValue(null, "name");
                    // A missing or non-numeric type makes Integer.valueOf throw
                    // NumberFormatException, which is caught outside the loop, so parsing stops
                    // there. Plugins read before it stay registered and later ones are skipped.
                    ISDKPlugin plugin = createPluginInstance(context, Integer.valueOf(parser.getAttributeValue(null, "type")), name);
                    if (plugin != null) {
                        this.supportedPlugins.put(plugin.getType(), plugin);
                        Log.d(TAG,"Curr Supported Plugin: "
                                + plugin.getType() + "; name:" + name);
                    }
                }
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

    @Override
    public void onAppAttachBaseContext(Context context) {
        if (this.supportedPlugins != null && !this.supportedPlugins.isEmpty()) {
            for (ISDKPlugin plugin : this.supportedPlugins.values()) {
                if (plugin.getApplicationListener() != null) {
                    plugin.getApplicationListener().onAppAttachBaseContext(context);
                }
            }
        }

    }

    @Override
    public void onAppConfigurationChanged(Configuration configuration) {
        if (this.supportedPlugins != null && !this.supportedPlugins.isEmpty()) {
            for (ISDKPlugin plugin : this.supportedPlugins.values()) {
                if (plugin.getApplicationListener() != null) {
                    plugin.getApplicationListener().onAppConfigurationChanged(configuration);
                }
            }
        }

    }

    @Override
    public void onAppCreate() {
        if (this.supportedPlugins != null && !this.supportedPlugins.isEmpty()) {
            for (ISDKPlugin plugin : this.supportedPlugins.values()) {
                if (plugin.getApplicationListener() != null) {
                    plugin.getApplicationListener().onAppCreate();
                }
            }
        }

    }
}
