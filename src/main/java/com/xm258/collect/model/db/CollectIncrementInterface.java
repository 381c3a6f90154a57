package com.xm258.collect.model.db;

/**
 * Told by CollectManager when a collection increment has been saved to the database.
 */
public interface CollectIncrementInterface {
    void onCollecItncrementSuccess();
}
