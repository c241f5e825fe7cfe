package handlers;

import kotlin.jvm.functions.Function0;

/** Closes the top popup window of the web screen. */
public interface CloseWindowHandler extends Function0<Object> {
}
