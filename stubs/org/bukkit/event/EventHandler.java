package org.bukkit.event;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

//Bukkit API 替身
@Retention(RetentionPolicy.RUNTIME)
public @interface EventHandler {
}
