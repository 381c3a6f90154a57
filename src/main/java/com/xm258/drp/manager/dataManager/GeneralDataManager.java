/*
 * Keeps a static manager slot that releaseInstance closes through the inherited closeDatabase and
 * then clears.
 */
package com.xm258.drp.manager.dataManager;

/**
 * 通用存储的类
 */

public class GeneralDataManager extends DRPBaseDataManager
{
    private static GeneralDataManager instance = null;

    public static void releaseInstance()
    {
        if (instance != null)
        {
            instance.closeDatabase();
        }

        instance = null;
    }
}
