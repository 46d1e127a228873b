/*
 * Declares reading and appending TVL entries per token, with a maxEntries cap on append, and
 * writing a batch of token data at a given log level.
 */
package com.pelvinex.cbp.sdk.storage;

import com.pelvinex.cbp.sdk.facade.data.TokenData;
import com.pelvinex.cbp.sdk.facade.data.TokenKey;
import com.pelvinex.cbp.sdk.facade.data.TvlEntry;
import com.pelvinex.cbp.sdk.data.tvl.TvlTokenEntry;

import java.util.List;

public interface TvlRepository {
  List<TvlEntry> getTvlEntries(TokenKey tokenKey);
  void addTvlEntry(TokenKey tokenKey, TvlTokenEntry entry, int maxEntries);
  void writeTokenBatch(int logLevel, List<TokenData> tokenDataList);
}
