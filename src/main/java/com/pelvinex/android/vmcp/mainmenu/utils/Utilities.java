package com.pelvinex.android.vmcp.mainmenu.utils;

import com.pelvinex.android.vmcp.mainmenu.model.MainMenuItem;
import com.pelvinex.android.vmcp.mainmenu.model.MainMenuItems;

public final class Utilities {


    private Utilities() {
        // Prevent instantiation
    }

    /**
     * Uses the number of menu items to work out the number of columns in the grid view
     * @param count menu items count
     * @return NumOfGridColumns column count enum value
     */
    public static NumOfGridColumns numOfColumnsCalculator(int count) {
        // For example, 0 or less gives Zero, 1 gives One, 2 or 4 give Two, and 3 or any count of 5
        // and above give Three.
        if (count <= 0) {
            return NumOfGridColumns.Zero;
        } else if (count >= 5 || count == 3) {
            return NumOfGridColumns.Three;
        } else if (count % 2 == 0) {
            return NumOfGridColumns.Two;
        } else {
            return NumOfGridColumns.One;
        }
    }

    /**
     * Returns null for a key that is not in the registry.
     */
    public static MainMenuItem menuItemLookup(String stringID) {
        return MainMenuItems.menuItems.get(stringID);
    }

    /**
     * getValue gives the column count as an int, from 0 to 3.
     */
    public enum NumOfGridColumns {
        Zero(0), One(1), Two(2), Three(3);

        int value;

        NumOfGridColumns(int v) {
            value = v;
        }

        public final int getValue() {
            return value;
        }
    }
}
