/*
 * Keeps a bounded history of screen elements in three tiers: a strongly held list whose last index
 * is the top, a softened list that takes overflow from the bottom of the strong list, and a single
 * firstElement slot for an element evicted from the soft list. push adds at the top and softens
 * the oldest strong element with makeSoft once the strong list is over maxStrongSize. pop first
 * promotes the newest soft element back to the bottom of the strong list with makeStrong, then
 * takes the top. Lookups and removals scan the strong list, then the soft list, then firstElement,
 * mostly under one lock object. The stack can be written to a Parcel, and restore adopts another
 * instance's lists and calls makeNull on every element.
 */
package com.mirovel.android.core.view.screenview;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import logging.Logger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ScreenElementStack implements Parcelable {
    /**
     * Parcelable iÃ§in yaratÄ±lan object.
     */
    public static final Creator<ScreenElementStack> CREATOR = new Creator<ScreenElementStack>() {
        @Override
        public ScreenElementStack createFromParcel(Parcel in) {
            return new ScreenElementStack(in);
        }

        @Override
        public ScreenElementStack[] newArray(int size) {
            return new ScreenElementStack[size];
        }
    };
    /**
     * Shared monitor for the scanning and mutating methods; clear, isEmpty, log, restore, size and
     * writeToParcel touch the fields without taking it.
     */
    private final Object lock = new Object();
    /**
     * Index 0 is the next element to be softened and the last index is the top that pop and
     * lastElement return.
     */
    private List<ScreenElement> strongReferences;
    /**
     * Elements demoted from strongReferences in the order they were softened; the last index is
     * promoted back first by pop and index 0 is evicted first by push.
     */
    private List<ScreenElement> softReferences;
    /**
     * Receives an element evicted from softReferences only while it is null; later evictions while
     * it is set leave the stack entirely.
     */
    private ScreenElement firstElement;
    private int maxStrongSize;
    private int maxSoftSize;
    private boolean debuggable = false;

    public ScreenElementStack(int maxStrongSize, int maxSoftSize, boolean debuggable) {
        this.maxStrongSize = maxStrongSize;
        this.maxSoftSize = maxSoftSize;
        this.firstElement = null;
        this.debuggable = debuggable;
        // One slot more than the limit, because push appends before it trims the list back.
        strongReferences = new ArrayList<>(maxStrongSize + 1);
        softReferences = new ArrayList<>(maxSoftSize + 1);
    }

    /**
     * Reads fields in the same order writeToParcel writes them; debuggable is not in the parcel,
     * so a stack built here starts with logging off.
     */
    protected ScreenElementStack(Parcel in) {
        this.maxStrongSize = in.readInt();
        this.maxSoftSize = in.readInt();
        this.strongReferences = in.createTypedArrayList(ScreenElement.CREATOR);
        this.softReferences = in.createTypedArrayList(ScreenElement.CREATOR);
        this.firstElement = in.readParcelable(ScreenElement.class.getClassLoader());
    }

    /**
     * Stack icinden butun elemanlari temizler. Bellek durumu yonetilmis olunur.
     */
    public void clear() {
        // Empties both lists but leaves firstElement, so size() can still return 1 and
        // lastElement() can still return it afterwards.
        this.strongReferences.clear();
        this.softReferences.clear();
    }

    public List<ScreenElement> clearAll() {
        // Each removed element is inserted at index 0, which reverses the order. Example: strong
        // [S0,S1], soft [F0,F1], first X gives [X,F1,F0,S1,S0].
        List<ScreenElement> removedElements = new ArrayList<>();
        synchronized (lock) {
            Iterator<ScreenElement> screenElementIterator = strongReferences.iterator();
            while (screenElementIterator.hasNext()) {
                ScreenElement element = screenElementIterator.next();
                removedElements.add(0, element);
                screenElementIterator.remove();
            }
            screenElementIterator = softReferences.iterator();
            while (screenElementIterator.hasNext()) {
                ScreenElement element = screenElementIterator.next();
                removedElements.add(0, element);
                screenElementIterator.remove();
            }
            if (this.firstElement != null) {
                removedElements.add(0, this.firstElement);
                this.firstElement = null;
            }
        }
        return removedElements;
    }

    public List<ScreenElement> clearAllWithCondition(ClearCondition clearCondition) {
        List<ScreenElement> removedElements = new ArrayList<>();
        synchronized (lock) {
            Iterator<ScreenElement> screenElementIterator = strongReferences.iterator();
            while (screenElementIterator.hasNext()) {
                ScreenElement element = screenElementIterator.next();
                // Only elements the condition accepts are removed; the ones kept stay in their
                // tier and in their original order.
                if (clearCondition.willRemoved(element.getTag(), element.getScreenViewClass())) {
                    removedElements.add(0, element);
                    screenElementIterator.remove();
                }
            }
            screenElementIterator = softReferences.iterator();
            while (screenElementIterator.hasNext()) {
                ScreenElement element = screenElementIterator.next();
                if (clearCondition.willRemoved(element.getTag(), element.getScreenViewClass())) {
                    removedElements.add(0, element);
                    screenElementIterator.remove();
                }
            }
            if (this.firstElement != null) {
                // firstElement is cleared only when the condition accepts it as well.
                if(clearCondition.willRemoved(this.firstElement.getTag(), this.firstElement.getScreenViewClass())) {
                    removedElements.add(0, this.firstElement);
                    this.firstElement = null;
                }
            }
        }
        return removedElements;
    }

    public List<ScreenElement> clearTop(String tag, @NonNull Class<? extends ScreenView> screenView) {
        List<ScreenElement> removedElements = new ArrayList<>();
        synchronized (lock) {
            // The scan starts at index 0 of the strong list and removes every element up to and
            // including the first match. Example: strong [A,B,C] with B matching removes A and B,
            // returns [B,A] and leaves C. If no strong element matches, all soft elements and
            // firstElement are removed too, whether they match or not.
            boolean found = false;
            Iterator<ScreenElement> screenElementIterator = strongReferences.iterator();
            while (screenElementIterator.hasNext()) {
                ScreenElement element = screenElementIterator.next();
                removedElements.add(0, element);
                screenElementIterator.remove();
                if (element.equalToTagOptional(tag, screenView)) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                screenElementIterator = softReferences.iterator();
                while (screenElementIterator.hasNext()) {
                    ScreenElement element = screenElementIterator.next();
                    removedElements.add(0, element);
                    screenElementIterator.remove();
                }
            }
            if ((!found) && this.firstElement != null) {
                removedElements.add(0, this.firstElement);
                this.firstElement = null;
            }
        }
        return removedElements;
    }

    public List<ScreenElement> clearTopWithCondition(ClearCondition clearCondition, String tag, @NonNull Class<? extends ScreenView> screenView) {
        List<ScreenElement> removedElements = new ArrayList<>();
        synchronized (lock) {
            boolean found = false;
            Iterator<ScreenElement> screenElementIterator = strongReferences.iterator();
            while (screenElementIterator.hasNext()) {
                ScreenElement element = screenElementIterator.next();
                if (clearCondition.willRemoved(element.getTag(), element.getScreenViewClass())) {
                    removedElements.add(0, element);
                    screenElementIterator.remove();
                }
                // The match ends the scan even when the condition kept that element, so strong
                // elements above it are never checked.
                if (element.equalToTagOptional(tag, screenView)) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                screenElementIterator = softReferences.iterator();
                while (screenElementIterator.hasNext()) {
                    ScreenElement element = screenElementIterator.next();
                    if (clearCondition.willRemoved(element.getTag(), element.getScreenViewClass())) {
                        removedElements.add(0, element);
                        screenElementIterator.remove();
                    }
                }
            }
            // As in clearTop, firstElement is only considered when no strong element matched, and
            // it then also has to pass the condition.
            if (!found && this.firstElement != null && clearCondition.willRemoved(this.firstElement.getTag(), this.firstElement.getScreenViewClass())) {
                removedElements.add(0, this.firstElement);
                this.firstElement = null;
            }
        }
        return removedElements;
    }

    public boolean contains(Class<? extends ScreenView> screenViewClass) {
        // Passes a null tag, so whether the tag is ignored is up to equalToTagOptional.
        return this.get(null, screenViewClass) != null;
    }

    public boolean contains(String tag, Class<? extends ScreenView> screenViewClass) {
        return this.get(tag, screenViewClass) != null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Stackte tutulan screenelementi verilen screenView class tipindeyse geri dondurur.
     * Eleman stackten silinmez.
     */
    public ScreenElement get(String tag, @NonNull Class<? extends ScreenView> screenView) {
        // Returns the first match in the order strong list from index 0, soft list from index 0,
        // then firstElement, and changes nothing.
        synchronized (lock) {
            for (ScreenElement element : strongReferences) {
                if (element.equalToTagOptional(tag, screenView)) {
                    return element;
                }
            }
            for (ScreenElement element : softReferences) {
                if (element.equalToTagOptional(tag, screenView)) {
                    return element;
                }
            }
            if (this.firstElement != null) {
                if (this.firstElement.equalToTagOptional(tag, screenView)) {
                    return this.firstElement;
                }
            }
        }
        return null;
    }

    /**
     * A match in either list is taken out of it. A matching firstElement is returned but stays in
     * its field, so it can be returned again.
     */
    public ScreenElement getAndRemove(String tag, @NonNull Class<? extends ScreenView> screenView) {
        synchronized (lock) {
            Iterator<ScreenElement> screenElementIterator = strongReferences.iterator();
            while (screenElementIterator.hasNext()) {
                ScreenElement element = screenElementIterator.next();
                if (element.equalToTagOptional(tag, screenView)) {
                    screenElementIterator.remove();
                    return element;
                }
            }
            screenElementIterator = softReferences.iterator();
            while (screenElementIterator.hasNext()) {
                ScreenElement element = screenElementIterator.next();
                if (element.equalToTagOptional(tag, screenView)) {
                    screenElementIterator.remove();
                    return element;
                }

            }
            if (this.firstElement != null) {
                if (this.firstElement.equalToTagOptional(tag, screenView)) {
                    return this.firstElement;
                }
            }
            return null;
        }
    }

    /**
     * Strong referans listesi bossa true doner.
     */
    public boolean isEmpty() {
        // Looks only at the strong list, so a stack holding only soft elements or a firstElement
        // reports empty while size() is above zero.
        return strongReferences.isEmpty();
    }

    /**
     * En son eklenen yani son referans verilen elemani doner stack bozulmaz
     */
    public ScreenElement lastElement() {
        // Falls back from the strong top straight to firstElement and skips the soft list, even
        // when that list is not empty.
        synchronized (lock) {
            if (this.strongReferences.size() > 0) {
                return this.strongReferences.get(this.strongReferences.size() - 1);
            }
            if (this.firstElement != null) {
                return this.firstElement;
            }
        }
        return null;
    }

    /**
     * Does nothing unless debuggable. Otherwise it prints the strong list from the top down, then
     * the soft list from newest to oldest, then firstElement, reading without the lock.
     */
    public void log(String message) {
        if (!this.debuggable) {
            return;
        }
        Logger.logSection("SoftableDeque", "LogStart: " + message);
        for (int i = strongReferences.size() - 1; i >= 0; i--) {
            Logger.logLine("SoftableDeque", i + ". Strong: " + strongReferences.get(i));
        }
        for (int i = softReferences.size() - 1; i >= 0; i--) {
            Logger.logLine("SoftableDeque", i + ". Soft: " + softReferences.get(i));
        }
        Logger.logLine("SoftableDeque", "FirstElement: " + this.firstElement);
        Logger.logSection("SoftableDeque", "LogEnd: " + message);
    }

    public ScreenElement pop() {
        synchronized (lock) {
            // Example with maxStrongSize 2: strong [D,E], soft [C]. C is made strong and put at
            // index 0, giving [C,D,E], and E is returned, which leaves [C,D] and an empty soft
            // list.
            if (this.softReferences.size() > 0) {
                ScreenElement createdElement = this.softReferences.remove(this.softReferences.size() - 1);
                createdElement.makeStrong();
                strongReferences.add(0, createdElement);
            }
            if (strongReferences.size() > 0) {
                int stackIndex = strongReferences.size() - 1;
                ScreenElement createdElement = strongReferences.get(stackIndex);
                strongReferences.remove(stackIndex);
                return createdElement;
            }
            if (this.firstElement != null) {
                ScreenElement firstElement = this.firstElement;
                this.firstElement = null;
                return firstElement;
            }
            return null;
        }
    }

    public ScreenElement push(ScreenElement createdElement) {
        synchronized (lock) {
            strongReferences.add(createdElement);
            // Example with maxStrongSize 2 and maxSoftSize 1, after pushing A, B and C: strong
            // [B,C], soft [A]. Pushing D softens B, so soft becomes [A,B]; A is then evicted and
            // stored as firstElement. Pushing E evicts B, and B is dropped because firstElement is
            // already A.
            if (strongReferences.size() > this.maxStrongSize) {
                ScreenElement softenedElement = strongReferences.remove(0);
                softenedElement.makeSoft();
                softReferences.add(softenedElement);
                if (softReferences.size() > this.maxSoftSize) {
                    ScreenElement evictedElement = softReferences.remove(0);
                    if (this.firstElement == null) {
                        this.firstElement = evictedElement;
                    }
                }
            }
            return createdElement;
        }
    }

    /**
     * Assigns the other stack's lists rather than copying them, so both instances share them
     * afterwards. Every element, firstElement included, then gets makeNull. The lock and
     * debuggable are left as they were.
     */
    public void restore(ScreenElementStack stack) {
        this.maxStrongSize = stack.maxStrongSize;
        this.maxSoftSize = stack.maxSoftSize;
        this.firstElement = stack.firstElement;
        this.strongReferences = stack.strongReferences;
        this.softReferences = stack.softReferences;
        for (int strongIndex = 0; strongIndex < this.strongReferences.size(); strongIndex++) {
            this.strongReferences.get(strongIndex).makeNull();
        }
        for (int softIndex = 0; softIndex < this.softReferences.size(); softIndex++) {
            this.softReferences.get(softIndex).makeNull();
        }
        if (this.firstElement != null) {
            this.firstElement.makeNull();
        }
    }

    public void setDebuggable(boolean debuggable) {
        this.debuggable = debuggable;
    }

    public int size() {
        // firstElement counts as one more element when it is set.
        int size = strongReferences.size() + softReferences.size();
        if (this.firstElement != null) {
            return size + 1;
        }
        return size;
    }

    @Override
    public String toString() {
        // Always returns an empty string; log is what prints the contents.
        return "";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the Parcel constructor: both limits, the strong list, the
        // soft list, then firstElement.
        dest.writeInt(this.maxStrongSize);
        dest.writeInt(this.maxSoftSize);
        dest.writeTypedList(this.strongReferences);
        dest.writeTypedList(this.softReferences);
        dest.writeParcelable(this.firstElement, 0);
    }
}
