/*
 * Glide drives this fetcher. loadData opens the Uri through the subclass hook and reports either
 * the data or a missing file to the callback. Glide later calls cleanup, which closes whatever
 * loadData stored in data. getDataClass defers to the subclass, and the source is always reported
 * as local.
 */
package app.common;

import android.content.ContentResolver;
import android.net.Uri;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.data.DataFetcher;

import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Glide's data.LocalUriFetcher: loads data for a content Uri through a ContentResolver; subclasses
 * open the data (openDescriptor), close it (closeResult) and name its class (getResultClass).
 */
public abstract class ContentLoader<T> implements DataFetcher<T> {

  public final ContentResolver contentResolver;
  public final Uri uri;
  /**
   * Set by loadData and read by cleanup; it stays null when opening fails, so cleanup then has
   * nothing to close.
   */
  public T data;

  public ContentLoader(ContentResolver contentResolver, Uri uri) {
    this.contentResolver = contentResolver;
    this.uri = uri;
  }

  public abstract Class<T> getResultClass();

  public abstract void closeResult(T result) throws IOException;

  public abstract T openDescriptor(Uri uri, ContentResolver resolver) throws FileNotFoundException;

  @Override
  public final void loadData(Priority priority, DataCallback<? super T> callback) {
    try {
      data = openDescriptor(uri, contentResolver);
    } catch (FileNotFoundException e) {
      callback.onLoadFailed(e);
      return;
    }
    callback.onDataReady(data);
  }

  @Override
  public void cleanup() {
    if (data != null) {
      try {
        closeResult(data);
      } catch (IOException ignored) {
        // Closing failed; the data is dropped all the same.
      }
    }
  }

  @Override
  public void cancel() {
    // Opening a descriptor can't be interrupted.
  }

  @Override
  public Class<T> getDataClass() {
    return getResultClass();
  }

  @Override
  public DataSource getDataSource() {
    return DataSource.LOCAL;
  }
}
