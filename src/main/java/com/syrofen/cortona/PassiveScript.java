package com.syrofen.cortona;

/**
 * The Java side of one Script node, as the browser drives it.
 */
public interface PassiveScript {
    void load(String baseURL, String name);

    void initialize();

    void execute();

    void shutdown();

    void stopLoading();

    int getPeer();

    void setPeer(int handle);
}
