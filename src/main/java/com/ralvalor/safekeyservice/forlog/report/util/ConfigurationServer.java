/*
 * Loads configuration_server.json from the app's assets on each getAssetsConfig call and answers
 * typed lookups from the parsed JSON object. Callers have to check for null. Any read or parse
 * failure gives null instead of an exception, and so does a top-level value that is not an object.
 */
package com.ralvalor.safekeyservice.forlog.report.util;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

/**
 * 上报服务的配置，读自assets中的json文件：
 * appId、appKey、文件服务器地址fastDfsUrl、上报服务器地址reportUrl、文件服务器的userId和userSecret
 */
public class ConfigurationServer {

    private static final String CONFIG_FILE = "configuration_server.json";

    private final JsonObject config;

    private ConfigurationServer(JsonObject config) {
        this.config = config;
    }

    /**
     * 读取assets中的配置，读取失败返回null
     */
    public static ConfigurationServer getAssetsConfig(Context context) {
        try (Reader reader = new InputStreamReader(context.getAssets().open(CONFIG_FILE), StandardCharsets.UTF_8)) {
            return new ConfigurationServer(JsonParser.parseReader(reader).getAsJsonObject());
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 读取配置项，没有该项时返回defaultValue
     */
    public <T> T read(String key, T defaultValue, Class<T> clazz) {
        JsonElement value = config.get(key);
        // A key set to JSON null counts as missing and also gets defaultValue.
        if (value == null || value.isJsonNull()) {
            return defaultValue;
        }
        // If Gson can't turn the value into clazz it throws from here; unlike loading, this step
        // catches nothing.
        return new Gson().fromJson(value, clazz);
    }
}
