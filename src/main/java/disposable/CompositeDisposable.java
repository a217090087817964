/*
 * Holds a group of Disposable items so they can be disposed together. Once the group is disposed,
 * add disposes each new item at once and returns false. The type given at construction fixes
 * whether resources is an ObjectSet (type 0) or a List, and every public method switches on it.
 * Changes use a check of the volatile disposed flag, then a lock on this object, then a second
 * check. Dispose detaches the collection under the lock and disposes the items outside it,
 * collecting any non-fatal failures and throwing them at the end.
 */
package disposable;

import collections.ObjectSet;
import io.reactivex.rxjava3.exceptions.CompositeException;
import io.reactivex.rxjava3.exceptions.Exceptions;
import io.reactivex.rxjava3.internal.util.ExceptionHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

// Type 0 keeps its resources in a hash set, any other type in a linked list
public final class CompositeDisposable implements Disposable, DisposableContainer {
    /**
     * Fixes the class stored in resources, and each method casts resources to ObjectSet or List on
     * that basis.
     */
    public final int type;
    /**
     * Created on the first add, and reset to null when the group is disposed.
     */
    public Object resources = null;
    /**
     * Volatile so that the check made without the lock sees a dispose done by another thread.
     * Nothing ever sets it back to false.
     */
    public volatile boolean disposed;

    public CompositeDisposable(int type) {
        this.type = type;
    }

    private boolean addResource(Disposable disposable) {
        // Checked without the lock to skip locking after disposal, and checked again inside the
        // lock because another thread may dispose in between.
        if (!this.disposed) {
            synchronized(this) {
                if (!this.disposed) {
                    List list = (List)this.resources;
                    if (list == null) {
                        list = new LinkedList();
                        this.resources = list;
                    }

                    list.add(disposable);
                    return true;
                }
            }
        }

        // Reached only once the group is disposed: the item is disposed straight away so it is not
        // left open, and false tells the caller it was not kept.
        disposable.dispose();
        return false;
    }

    private boolean removeResource(Disposable disposable) {
        // The null check comes before the disposed check, so a null argument throws even after
        // disposal.
        Objects.requireNonNull(disposable, "Disposable item is null");
        if(this.disposed) return false;
        synchronized(this) {
            if(this.disposed) return false;
            else {
                List list = (List)this.resources;
                // Returns false when nothing has been added yet. LinkedList.remove matches with
                // equals and takes out only the first of any duplicates.
                return (list != null && list.remove(disposable));
            }
        }
    }

    private void disposeAll() {
        if(this.disposed) return;
        Object set;
        List list;
        synchronized(this) {
            if(this.disposed) return;
            // Setting the flag and detaching resources in one locked block means each item is
            // disposed by only one caller. The items are then disposed outside the lock, so their
            // dispose code never runs while this monitor is held.
            this.disposed = true;
            set = this.resources;
            list = null;
            this.resources = null;
        }
        if(set == null) return;
        Iterator iterator = ((List)set).iterator();
        while(iterator.hasNext()) {
            Disposable disposable = (Disposable)iterator.next();
            try {
                disposable.dispose();
            } catch(Throwable th) {
                // Exceptions.throwIfFatal rethrows fatal errors at once, which leaves the
                // remaining items undisposed. Any other failure is recorded and the loop goes on.
                Exceptions.throwIfFatal(th);
                if(list == null) list = new ArrayList();
                list.add(th);
            }
        }
        if(list != null) {
            // One failure is rethrown via wrap; two or more go together in a
            // CompositeException.
            if(list.size() == 1) throw ExceptionHelper.wrapOrThrow((Throwable)list.get(0));
            throw new CompositeException(list);
        }
    }

    @Override
    public final void dispose() {
        // The type 0 branch follows the same steps as disposeAll but reads the ObjectSet's backing
        // table instead of a list.
        switch(this.type) {
            case 0: {
                if(!this.disposed) {
                    ObjectSet set;
                    List list;
                    synchronized(this) {
                        if(this.disposed) return;
                        this.disposed = true;
                        set = (ObjectSet)this.resources;
                        list = null;
                        this.resources = null;
                    }
                    if(set != null) {
                        // Walks the raw hash table, whose empty slots are null and fail the
                        // instanceof test, so only stored items are disposed.
                        Object[] items = set.table;
                        for(Object item : items) {
                            if(item instanceof Disposable) {
                                try {
                                    ((Disposable)item).dispose();
                                } catch(Throwable th) {
                                    Exceptions.throwIfFatal(th);
                                    if(list == null) list = new ArrayList();
                                    list.add(th);
                                }
                            }
                        }

                        if(list != null) {
                            if(list.size() == 1) throw ExceptionHelper.wrapOrThrow((Throwable)list.get(0));
                            throw new CompositeException(list);
                        }
                    }
                }
                break;
            }
            default: {
                this.disposeAll();
                break;
            }
        }
    }

    @Override
    public final boolean remove(Disposable disposable) {
        switch(this.type) {
            case 0: {
                // As in removeResource, null is rejected before the disposed flag is read.
                Objects.requireNonNull(disposable, "disposable is null");
                if(!this.disposed) {
                    synchronized(this) {
                        if(this.disposed) return false;
                        else {
                            ObjectSet set = (ObjectSet)this.resources;
                            if(set == null) return false;
                            else {
                                boolean removed;
                                Object[] table = set.table;
                                int mask = set.mask;
                                // The probe below finds an item only if the set placed it with
                                // this same hash mix and linear stepping.
                                int hash = disposable.hashCode();
                                // Open-addressing probe starting at the mixed hash slot
                                int idx = ((hash * -1640531527) ^ ((hash * -1640531527) >>> 16)) & mask;
                                Object obj = table[idx];
                                if(obj == null) removed = false;
                                else if(obj.equals(disposable)) {
                                    // shiftKeys is given the matched slot together with the mask
                                    // and table, and it takes the item out of the set.
                                    set.shiftKeys(idx, mask, table);
                                    removed = true;
                                } else {
                                    // Linear probing steps forward one slot at a time, wrapping
                                    // through the mask. It ends at the first null slot, which
                                    // means the item is absent, so the table needs at least one
                                    // empty slot.
                                    while(true) {
                                        // Parsed as (idx + 1) & mask, so with mask 15 an idx of 15
                                        // wraps round to 0.
                                        idx = idx + 1 & mask;
                                        obj = table[idx];
                                        if(obj == null) {
                                            removed = false;
                                            break;
                                        } else if(obj.equals(disposable)) {
                                            set.shiftKeys(idx, mask, table);
                                            removed = true;
                                            break;
                                        }
                                    }
                                }

                                return removed;
                            }
                        }
                    }
                } else return false;
            }
            default: {
                return this.removeResource(disposable);
            }
        }
    }

    /**
     * Returns true when the item is kept. If the group is already disposed, the item is disposed
     * and false is returned.
     */
    public final boolean add(Disposable disposable) {
        switch(this.type) {
            case 0: {
                if(!this.disposed) {
                    synchronized(this) {
                        if(!this.disposed) {
                            ObjectSet set = (ObjectSet)this.resources;
                            if(set == null) {
                                set = new ObjectSet();
                                this.resources = set;
                            }

                            set.add(disposable);
                            return true;
                        }
                    }
                }
                // Reached only after disposal, and the incoming item is disposed so that it is not
                // left open.
                disposable.dispose();
                return false;
            }
            default: {
                return this.addResource(disposable);
            }
        }
    }

    /**
     * Disposes the item only when remove found it, so an item this group does not hold is left
     * alone. The item's dispose runs after the lock has been released.
     */
    public final boolean removeAndDispose(Disposable disposable) {
        boolean removed;
        switch(this.type) {
            case 0: {
                if(this.remove(disposable)) {
                    removed = true;
                    disposable.dispose();
                } else removed = false;
                break;
            }
            default: {
                if(this.remove(disposable)) {
                    removed = true;
                    disposable.dispose();
                } else removed = false;
                break;
            }
        }
        return removed;
    }
}
