/*
 * Wraps a database query Callable in an Observable that runs it on the RxJava io scheduler.
 * Nothing runs until subscription, each subscription calls the callable again, and an exception it
 * throws reaches onError.
 */
package com.bridera.pos.db;

import com.bridera.bean.CategoryEntity;
import com.bridera.bean.GuaDanEntity;

import java.util.List;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * Runs database reads off the main thread; callers add observeOn.
 */
public class DbObservable {

    public static Observable<List<CategoryEntity>> getMenu(Callable<List<CategoryEntity>> callable) {
        return Observable.fromCallable(callable).subscribeOn(Schedulers.io());
    }

    public static Observable<List<GuaDanEntity>> getGuaDan(Callable<List<GuaDanEntity>> callable) {
        return Observable.fromCallable(callable).subscribeOn(Schedulers.io());
    }
}
