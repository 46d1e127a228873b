/*
 * Gives each token cache one CacheStore, created in the constructor from the given context and
 * crypto provider. Cache maintenance and transaction calls pass straight to that store. Subclasses
 * reach the same store, context and crypto provider through the protected fields.
 */
package com.pelvinex.cbp.sdk.storage;

import android.content.Context;

import com.pelvinex.cbp.sdk.crypto.CryptoProvider;

abstract class BaseTokenCache implements CacheMaintenance {
  protected final CacheStore store;
  protected final Context context;
  protected final CryptoProvider cryptoProvider;

  public BaseTokenCache(Context context, CryptoProvider cryptoProvider) {
    this.context = context;
    this.cryptoProvider = cryptoProvider;
    store = CacheStore.create(context, cryptoProvider);
  }

  @Override
  public void reset() {
    this.store.clearAll();
  }

  @Override
  public void compact() {
    this.store.compact();
  }

  @Override
  public void clearExpired() {
    this.store.removeExpired();
  }

  public void beginTransaction() {
    store.beginTransaction();
  }

  public void setTransactionSuccessful() {
    store.setTransactionSuccessful();
  }

  public void endTransaction() {
    store.endTransaction();
  }
}
