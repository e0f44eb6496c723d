package io.github.prototypez.savestate.core.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Small replacement for the savestate library's annotation, written from this app's callers: marks a field the generated *AutoSaveState helper saves and restores. */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.CLASS)
public @interface AutoRestore {
}
