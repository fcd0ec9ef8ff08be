/*
 * Builds the starting request result, a failed kotlin Result that wraps an EntityThrowable with
 * code -2 and message "Initial". It is typed Object because Result is a value class.
 */
package com.rennedex.mybox.base.network.request;

import com.rennedex.mybox.base.network.result.EntityThrowable;

import kotlin.Result;
import kotlin.ResultKt;

import org.jetbrains.annotations.NotNull;

public final class InitialResultKt {
  @NotNull
  public static final <T> Object initial() {
    Throwable failure = new EntityThrowable(Integer.valueOf(-2), "Initial", null);
    Result.Companion companion = Result.Companion;
    return ResultKt.createFailure(failure);
  }
}
