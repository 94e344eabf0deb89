/*
 * Resource loaded on demand and released explicitly, with a factory that wraps data.
 */
package app.common;

import java.io.IOException;

public interface Resource<T> {
	
	interface ResourceFactory<T> {
	    Class<T> getResourceType();
	    Resource<T> create(T data);
	}
	
	T load() throws IOException;

	void release();
}
