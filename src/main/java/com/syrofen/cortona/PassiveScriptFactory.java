package com.syrofen.cortona;

/**
 * The browser's entry point: one factory makes a passive script for each Script node.
 */
public interface PassiveScriptFactory {
    void initialize();

    PassiveScript createScript();

    void shutdown();
}
