/*
 * A Kotlin zero-argument function that wraps the database singleton's getStickerDao in an
 * UploadQueryHolder, using the application as the Context. UploadViewModel passes it to
 * LazyKt.lazy, so invoke runs on first access.
 */
package com.briravia.tweebr.feed.upload;

import android.app.Application;
import android.content.Context;

import com.briravia.tweebr.database.TweebrDatabase;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class UploadRepositoryFactory extends Lambda implements Function0 {

  final Application application;

  UploadRepositoryFactory(Application application) {
    super( 0 );
    this.application = application;
  }

  public final UploadQueryHolder create() {
    return new UploadQueryHolder(
        TweebrDatabase.Companion
            .getInstance( (Context) this.application )
            .getStickerDao() );
  }

  @Override
  public Object invoke() {
    return create();
  }
}
