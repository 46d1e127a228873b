package com.pelvinex.android.common.rest.model.signIn;

public enum RiskEventTypeEnum
{
   /** The ENROLLMENT. */

   ENROLLMENT,
   /** The LOGIN. */
   LOGIN, CHALLENGE_ADVICE, FORGOT_PASSWORD, FORGOT_USERNAME, RECLAIM_EMAIL, ADD_PMT_INSTR, UPDATE_PMT_INSTR,
   PURCHASE, BEFORE_PURCH_AUTH, AFTER_PURCH_AUTH,ADD_SERVICE, PAYMENT_INSTRUMENT,ADDRESS,PURCHASE_INTENT, RECLAIM_LOGIN;

   /**
    * gets the value for risk context.
    * 
    * @return risk contect value
    */
   public final String value()
   {
      // The value is the constant name, so renaming a constant changes the string that is
      // produced.
      return this.name();
   }

   /**
    * Converts the given string value to equivalent risk context enum and
    * returns.
    * 
    * @param v
    *           string value of the enum
    * @return enum of context
    */
   public static RiskEventTypeEnum fromValue(String v)
   {

      // valueOf is exact and case-sensitive. An unknown name throws IllegalArgumentException, and
      // null throws NullPointerException.
      return valueOf(v);
   }
}
