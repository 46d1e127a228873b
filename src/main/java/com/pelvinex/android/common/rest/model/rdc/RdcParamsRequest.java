/*
 * Wraps one RdcRequestContext, which stays null until setRequestContext is called before sending.
 */
package com.pelvinex.android.common.rest.model.rdc;

public class RdcParamsRequest
{
   private RdcRequestContext requestContext;

   public RdcRequestContext getRequestContext()
   {
      return requestContext;
   }

   public void setRequestContext(RdcRequestContext requestContext)
   {
      this.requestContext = requestContext;
   }
}
