package com.zenvetix.http.basis;

/**
 * A repository over one remote data source.
 */
public class BaseRepo<T> {
    protected T remoteDataSource;

    public BaseRepo(T remoteDataSource) {
        this.remoteDataSource = remoteDataSource;
    }
}
