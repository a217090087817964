// Stand-in for Firebase Crashlytics' report model; toString gives its JSON form.
package com.google.firebase.crashlytics.internal.model;

public abstract class CrashlyticsReport {}
