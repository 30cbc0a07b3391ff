/*
 * Callback that receives the LegacyApi instance.
 */
package weldevex.storagenetwork.legacy.api;

public interface LegacyPlugin { void helpersReady(LegacyApi api); }
