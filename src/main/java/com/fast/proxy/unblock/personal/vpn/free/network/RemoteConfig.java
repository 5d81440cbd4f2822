/*
 * Holds the app's configuration as nested maps and builds it from a saved file or an asset. load
 * reads a file named after the version code from the files directory, falling back to the named
 * asset. It then folds the region, segment and user-level sections into the config and keeps its
 * "Data" map as dataMap. getMap, getList and getString read configMap along a key path and return
 * an empty value instead of null. readYamlConfig separately decrypts and parses a YAML asset.
 * context and assetFileName must be set before load.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.content.Context;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class RemoteConfig {

    /**
     * The holder class creates the single instance on the first getInstance call, and the JVM's
     * class initialization makes that creation thread-safe.
     */
    static final class SingletonHolder {
        private static final RemoteConfig instance = new RemoteConfig();
    }

    private static final Pattern emptyPattern = Pattern.compile("");
    public Map<String, ?> configMap;
    public Map<String, ?> dataMap;

    private RemoteConfig() {
    }

    /**
     * The region entry is looked up by the default locale's country in four ways, in order:
     * trimmed, upper-case, lower-case, then a case-insensitive scan of all keys. A match's "Data"
     * is handed to MapUtils.mergeMaps together with the top-level "Data". The method does nothing
     * when there is no "Regions" map or no match.
     */
    private static void mergeRegionData(Map<String, ?> data) {
        if (data != null) {
            Map<String, ?> mainData = MapUtils.getMap(data, "Data");
            new StringBuilder("mergeRegions(), main data = ").append(mainData);
            Map<String, ?> regionsMap = MapUtils.getMap(data, "Regions");
            if (regionsMap != null) {
                String country = Locale.getDefault().getCountry().trim();
                Map<String, ?> regionData = MapUtils.getMap(regionsMap, (String) country);
                if (regionData == null) {
                    regionData = MapUtils.getMap(regionsMap, Locale.getDefault().getCountry().toUpperCase());
                }
                if (regionData == null) {
                    regionData = MapUtils.getMap(regionsMap, Locale.getDefault().getCountry().toLowerCase());
                }
                if (regionData == null) {
                    Iterator<?> it = regionsMap.keySet().iterator();
                    while (true) {
                        if (!it.hasNext()) {
                            break;
                        }
                        String oneRegionKey = (String) it.next();
                        if (oneRegionKey.toUpperCase().equals(country.toUpperCase())) {
                            regionData = MapUtils.getMap(regionsMap, oneRegionKey);
                            break;
                        }
                    }
                }
                if (regionData != null) {
                    MapUtils.mergeMaps((Map) mainData, MapUtils.getMap(regionData, "Data"));
                }
            }
        }
    }

    /**
     * Among valid "start-end" keys whose range contains the user token, the key with the smallest
     * start is chosen, and the first one seen wins a tie. For example, with token 30 and keys
     * "20-50" and "10-40", "10-40" is chosen in either iteration order. Its "Data" then goes to
     * MapUtils.mergeMaps with the top-level "Data".
     */
    private static void mergeSegmentData(Map<String, ?> data) {
        Map<String, ?> segmentsMap;
        if (data != null && (segmentsMap = MapUtils.getMap(data, "Segments")) != null) {
            Map<String, ?> segmentsData = null;
            int lastMinSegStart = Integer.MAX_VALUE;
            for (String segment : segmentsMap.keySet()) {
                String compactSegment = segment.replace(" ", "");
                if (emptyPattern.matcher(compactSegment).matches()) {
                    String[] segmentSplit = compactSegment.split("-");
                    if (2 == segmentSplit.length) {
                        int segStart = Integer.valueOf(segmentSplit[0]).intValue();
                        int segEnd = Integer.valueOf(segmentSplit[1]).intValue();
                        if (segStart <= segEnd) {
                            if (AppInitApplication.getUserToken() < segStart || AppInitApplication.getUserToken() > segEnd || segStart >= lastMinSegStart) {
                                // Keeps the running minimum, so a later range only wins with a
                                // strictly smaller start.
                                segStart = lastMinSegStart;
                            } else {
                                segmentsData = MapUtils.getMap(segmentsMap, segment, "Data");
                            }
                            lastMinSegStart = segStart;
                        }
                    }
                }
            }
            if (segmentsData != null) {
                MapUtils.mergeMaps((Map) MapUtils.getMap(data, "Data"), segmentsData);
            }
        }
    }

    public static RemoteConfig getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Reads the whole stream in 1024-byte chunks and decrypts it with AES in mode 2,
     * Cipher.DECRYPT_MODE. The result is decoded as UTF-8. Any exception, including a bad key or
     * bad padding, yields null.
     */
    private static String decryptConfig(InputStream configAssets) {
        char[] key = {};
        // Unmask the AES key: each char is XORed with i * i % 255 and the key ends at index 16.
        for (int i = 0; i < 32; i++) {
            key[i] = (char) (key[i] ^ (((i * i) % 255) & 255));
            if (i == 16) {
                key[16] = 0;
            }
        }
        String realKey = String.valueOf(key, 0, 16);
        byte[] buffer = new byte[1024];
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            while (true) {
                int len = configAssets.read(buffer);
                if (len < 0) {
                    break;
                }
                bos.write(buffer, 0, len);
            }
            byte[] raw = realKey.getBytes();
            SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
            Cipher cipher = Cipher.getInstance("AES");
            cipher.init(2, skeySpec);
            byte[] original = cipher.doFinal(bos.toByteArray());
            bos.close();
            return new String(original, "utf-8");
        } catch (Exception e) {
            new StringBuilder("decrypt config failed: ").append(e.getMessage());
            return null;
        }
    }

    /**
     * Returns null when the asset cannot be opened or the parse throws an IOException. The asset
     * stream is closed in every case.
     */
    public static Map<String, Object> readYamlConfig(Context context, String remoteConfigName) {
        long startTime = System.currentTimeMillis();
        InputStream configAssets = null;
        try {
            configAssets = context.getAssets().open(remoteConfigName);
            YamlStringInput yamlStringInput = new YamlStringInput(decryptConfig(configAssets));
            YamlParser yamlParser = new YamlParser();
            return (Map) yamlParser.parse(yamlStringInput, Object.class);
        } catch (IOException e) {
            return null;
        } finally {
            if (configAssets != null) {
                try {
                    configAssets.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
            new StringBuilder("getYamlConfigMap(), duration = ").append(System.currentTimeMillis() - startTime).append("");
        }
    }

    /**
     * A null data argument returns yamlData unchanged, and a null yamlData returns the data map
     * itself. Otherwise both maps go to MapUtils.mergeMaps, and yamlData is returned. The method
     * is synchronized on the class, so concurrent callers run one at a time.
     */
    public static synchronized Map<String, ?> mergeMaps(Map<String, ?> yamlData, Map<String, ?> data) {
        if (data != null) {
            if (yamlData == null) {
                yamlData = data;
            } else {
                MapUtils.mergeMaps((Map) yamlData, data);
            }
        }
        return yamlData;
    }

    /**
     * Region and segment sections are merged first. Level data is applied only when the config has
     * a "UserLevel" entry. The first key whose single number or numeric range contains the user
     * level is chosen, with "default" as the fallback. For example, level 3 with keys "1-5" and
     * "default" picks "1-5", while level 3 with keys "0" and "default" picks "default". The chosen
     * level map gets its own region and segment merge before it is merged into the config.
     */
    private static void applyUserLevel(Map<String, ?> config) {
        mergeRegionData(config);
        mergeSegmentData(config);
        if (MapUtils.getValue(config, new String[]{"UserLevel"}) != null) {
            int userLevel = ConfigUtils.computeUserLevel();
            Map<String, ?> levelData;
            if (userLevel >= 0 && config != null && !TextUtils.isEmpty("UserLevel")) {
                Map<String, ?> levelsMap = MapUtils.getMap(config, "UserLevel");
                if (levelsMap != null) {
                    // Keys are a single level ("3") or a range ("1-5"); "default" is the fallback entry.
                    Pattern numberPattern = Pattern.compile("[0-9]+");
                    Iterator<?> it = levelsMap.keySet().iterator();
                    while (true) {
                        if (!it.hasNext()) {
                            levelData = null;
                            break;
                        }
                        String levelKey = (String) it.next();
                        String[] levelRange = levelKey.split("-");
                        int rangeEnd;
                        int rangeStart;
                        if (levelRange.length == 1) {
                            if ("default".equals(levelRange[0])) {
                                continue;
                            }
                            if (numberPattern.matcher(levelRange[0].trim()).matches()) {
                                rangeEnd = Integer.valueOf(levelRange[0].trim());
                                rangeStart = rangeEnd;
                            } else {
                                // A non-numeric single key is marked unusable with -1, as is any
                                // key with more than two parts such as "1-2-3".
                                rangeEnd = 0;
                                rangeStart = -1;
                            }
                        } else if (levelRange.length == 2 && numberPattern.matcher(levelRange[0].trim()).matches()
                                && numberPattern.matcher(levelRange[1].trim()).matches()) {
                            rangeStart = Integer.valueOf(levelRange[0].trim());
                            rangeEnd = Integer.valueOf(levelRange[1].trim());
                        } else {
                            rangeEnd = 0;
                            rangeStart = -1;
                        }
                        if (rangeStart != -1 && rangeEnd != -1 && rangeStart <= userLevel && rangeEnd >= userLevel) {
                            levelData = MapUtils.getMap(levelsMap, levelKey);
                            break;
                        }
                    }
                    if (levelData == null) {
                        levelData = MapUtils.getMap(levelsMap, "default");
                    }
                } else {
                    levelData = null;
                }
            } else {
                levelData = null;
            }
            if (levelData != null) {
                mergeRegionData(levelData);
                mergeSegmentData(levelData);
            }
            MapUtils.mergeMaps((Map) config, levelData);
        }
    }

    /**
     * A lookup exception is printed. It is rethrown as a RuntimeException only when DebugFlags is
     * enabled, and otherwise a missing list comes back as a new empty list.
     */
    public final List<?> getList(String... path) {
        List<?> list = null;
        try {
            list = MapUtils.getList(this.configMap, path);
        } catch (Exception e) {
            e.printStackTrace();
            if (DebugFlags.isEnabled()) {
                throw new RuntimeException("config value not exist");
            }
        }
        return list == null ? new ArrayList<>() : list;
    }

    public Context context;
    public String assetFileName;

    /**
     * Because the file is named after the current version code, a file saved under an earlier code
     * is not read after an upgrade. A missing or empty file falls back to the asset. When neither
     * gives a map, dataMap keeps its previous value.
     */
    public final void load() {
        Map<String, ?> fileConfig;
        Map<String, ?> config;
        Context appContext = this.context;
        String versionKey = ConfigUtils.versionKey;
        String assets = this.assetFileName;
        if (TextUtils.isEmpty(versionKey) || appContext.getFilesDir() == null) {
            fileConfig = null;
        } else {
            File fileToLoad = new File(appContext.getFilesDir().getPath(), versionKey);
            fileConfig = fileToLoad.exists() ? MapFileLoader.loadMapFromFile(fileToLoad) : null;
        }
        if ((fileConfig == null || fileConfig.isEmpty()) && !TextUtils.isEmpty(assets)) {
            config = MapFileLoader.loadMapFromAsset(appContext.getAssets(), assets);
        } else {
            config = fileConfig;
        }
        if (config != null) {
            applyUserLevel(config);
            // Only the swap of dataMap is synchronized. The merging above works on a local map
            // that no other thread sees yet.
            synchronized (this) {
                this.dataMap = MapUtils.getMap(config,
                        "Data");
            }
        }
    }

    /**
     * Behaves like getList: the error is rethrown only in debug, and otherwise a new empty HashMap
     * replaces null.
     */
    public final Map<String, ?> getMap(String... path) {
        Map<String, ?> map = null;
        try {
            map = MapUtils.getMap(this.configMap, path);
        } catch (Exception e) {
            e.printStackTrace();
            if (DebugFlags.isEnabled()) {
                throw new RuntimeException("config value not exist");
            }
        }
        return map == null ? new HashMap<>() : map;
    }

    /**
     * No try/catch here, so any exception from the lookup reaches the caller.
     */
    public final String getStringWithDefault(String defaultValue, String... path) {
        return MapUtils.getStringOrDefault(this.configMap, defaultValue, path);
    }

    /**
     * Missing values come back as "", so callers cannot tell a missing key from an empty string.
     */
    public final String getString(String... path) {
        String value = null;
        try {
            value = MapUtils.getString(this.configMap, path);
        } catch (Exception e) {
            e.printStackTrace();
            if (DebugFlags.isEnabled()) {
                throw new RuntimeException("config value not exist");
            }
        }
        return value == null ? "" : value;
    }
}
