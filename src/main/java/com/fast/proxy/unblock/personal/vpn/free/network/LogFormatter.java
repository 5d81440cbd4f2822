package com.fast.proxy.unblock.personal.vpn.free.network;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * 扩展功能：给Log打印格式化
 *
 */
public final class LogFormatter {

    public static String format(Dumpable dumpable) {
        if (dumpable == null) {
            return "null";
        }
        return format(dumpable.toString());
    }

    /**
     * Returns the input unchanged when Logger4.enabled is false or when any step below throws, so
     * the caller always gets a string back.
     */
    public static String format(String jsonStr) {

        if (!Logger4.enabled) {
            return jsonStr;
        }

        try {
            Settings2 settings = new Settings2();
            settings.prettyPrinting = true;

            // The extra 3 slots leave room for the date adapters that may be added below.
            List adapterFactories = new ArrayList<>(settings.factories.size() + settings.hierarchyFactories.size() + 3);

            adapterFactories.addAll(settings.factories);
            // Registered factories are reversed, then hierarchy factories are appended, also
            // reversed, so later registrations come first in each group.
            Collections.reverse(adapterFactories);
            List hierarchyFactoriesReversed = new ArrayList<>(settings.hierarchyFactories);
            Collections.reverse(hierarchyFactoriesReversed);
            adapterFactories.addAll(hierarchyFactoriesReversed);

            String datePattern = settings.datePattern;
            int dateStyle = settings.dateStyle;
            int timeStyle = settings.timeStyle;
            // A non-blank date pattern takes precedence; the date and time styles are used only
            // when there is no pattern and both styles differ from 2.
            if (datePattern != null && !"".equals(datePattern.trim())) {
                DateAdapter dateTypeAdapter = new DateAdapter(Date.class, datePattern);
                DateAdapter timestampTypeAdapter = new DateAdapter(Timestamp.class, datePattern);
                DateAdapter sqlDateTypeAdapter = new DateAdapter(java.sql.Date.class, datePattern);
                adapterFactories.add(AdapterFactory.newFactory(Date.class, dateTypeAdapter));
                adapterFactories.add(AdapterFactory.newFactory(Timestamp.class, timestampTypeAdapter));
                adapterFactories.add(AdapterFactory.newFactory(java.sql.Date.class, sqlDateTypeAdapter));
            } else if (dateStyle != 2 && timeStyle != 2) {
                DateAdapter dateTypeAdapter = new DateAdapter(Date.class, dateStyle, timeStyle);
                DateAdapter timestampTypeAdapter = new DateAdapter(Timestamp.class, dateStyle, timeStyle);
                DateAdapter sqlDateTypeAdapter = new DateAdapter(java.sql.Date.class, dateStyle, timeStyle);
                adapterFactories.add(AdapterFactory.newFactory(Date.class, dateTypeAdapter));
                adapterFactories.add(AdapterFactory.newFactory(Timestamp.class, timestampTypeAdapter));
                adapterFactories.add(AdapterFactory.newFactory(java.sql.Date.class, sqlDateTypeAdapter));
            }

            Serializer serializer = new Serializer(settings.excluder, settings.fieldNamingPolicy, settings.instanceCreators, settings.serializeNulls, settings.complexMapKeySerialization,
                    settings.generateNonExecutableJson, settings.escapeHtmlChars, settings.prettyPrinting, settings.lenient, settings.serializeSpecialFloatingPointValues,
                    settings.longSerializationPolicy, settings.datePattern, settings.dateStyle, settings.timeStyle, settings.factories, settings.hierarchyFactories, adapterFactories);
            // The instance is never used; parse is called statically on the next line.
            new JsonTreeParser();
            // Parses the text into a tree and serialises it back with pretty printing on, so valid
            // JSON comes back indented.
            jsonStr = serializer.toJson(JsonTreeParser.parse(jsonStr));
        } catch (Exception e) {
            // do nothing
        }

        return jsonStr;
    }
}
