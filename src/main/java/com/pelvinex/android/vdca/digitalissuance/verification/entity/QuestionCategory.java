/*
 * Fixed set of six verification question categories. Each one carries its own name as a string and
 * a number from 0 to 5 matching its declaration order.
 */
package com.pelvinex.android.vdca.digitalissuance.verification.entity;

public enum QuestionCategory {

    BIRTH_DATE ("BIRTH_DATE", 0),
    DRIVERS_LICENSE ("DRIVERS_LICENSE", 1),
    MOTHERS_MAIDEN_NAME ("MOTHERS_MAIDEN_NAME", 2),
    PHONE_NUMBER ("PHONE_NUMBER", 3),
    SSN ("SSN", 4),
    SSN_LAST_FOUR ("SSN_LAST_FOUR", 5);

    private int categoryNumber;
    private String category;

    /**
     * The stored string is the same text as the constant's name, so getCategory matches name();
     * SSN_LAST_FOUR, for example, has number 5.
     */
    QuestionCategory(String category, int categoryNumber) {
        this.category = category;
        this.categoryNumber = categoryNumber;
    }

    public final String getCategory() {
        return category;
    }

    public final int getCategoryNumber() {
        return categoryNumber;
    }
}
