// Stand-in for Firebase components' Component.
package com.google.firebase.components;

public final class Component<T> {}
