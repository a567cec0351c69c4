/*
 * Wraps the loaded developer properties. Values come back trimmed, and a missing key gives null
 * from getString.
 */
package com.torlavio.sdk;

import java.util.Properties;

/**
 * 开发者配置参数（assets/developer_config.properties）
 */
public class SDKParams {

    private final Properties properties;

    public SDKParams(Properties properties) {
        this.properties = properties;
    }

    public boolean contains(String key) {
        return properties.containsKey(key);
    }

    /**
     * @return 参数值，不存在时为 null
     */
    public String getString(String key) {
        String value = properties.getProperty(key);
        return value == null ? null : value.trim();
    }

    public boolean getBoolean(String key) {
        // Boolean.parseBoolean ignores case and returns false for null, so a missing key reads as
        // false.
        return Boolean.parseBoolean(getString(key));
    }
}
