/*
 * Carries a PortfolioSubItem through an Android Parcel using the Parceler wrapper scheme. write
 * puts an identity key and then the five fields, and read takes the key and then the fields in the
 * same order, so the two sequences must change together. An IdentityCollection tracks the
 * instances seen in one pass, so a repeated reference is sent as its key alone.
 */
package com.mirovel.android.core.modulestrade.model.portfolio;

import android.os.Parcel;
import android.os.Parcelable;

public class PortfolioSubItem$$Parcelable implements Parcelable, org.parceler.ParcelWrapper<com.mirovel.android.core.modulestrade.model.portfolio.PortfolioSubItem> {

  private com.mirovel.android.core.modulestrade.model.portfolio.PortfolioSubItem portfolioSubItem$$0;

  public PortfolioSubItem$$Parcelable(com.mirovel.android.core.modulestrade.model.portfolio.PortfolioSubItem portfolioSubItem$$2) {
    portfolioSubItem$$0 = portfolioSubItem$$2;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel$$0, int flags) {
    write(portfolioSubItem$$0, parcel$$0, flags, new org.parceler.IdentityCollection());
  }

  public static void write(com.mirovel.android.core.modulestrade.model.portfolio.PortfolioSubItem portfolioSubItem$$1, Parcel parcel$$1, int flags, org.parceler.IdentityCollection parcelContext$$1) {
    // getKey gives -1 for an object not yet written in this context. A known object is written as
    // its key only, with no fields after it.
    int identity$$1 = parcelContext$$1.getKey(portfolioSubItem$$1);
    if (identity$$1 != -1) {
      parcel$$1.writeInt(identity$$1);
      return;
    }
    // The field order is valueEur, valueUsd, name, type, value. read consumes exactly this order,
    // and reordering either side misaligns every later field.
    parcel$$1.writeInt(parcelContext$$1.put(portfolioSubItem$$1));
    parcel$$1.writeString(portfolioSubItem$$1.valueEur);
    parcel$$1.writeString(portfolioSubItem$$1.valueUsd);
    parcel$$1.writeString(portfolioSubItem$$1.name);
    parcel$$1.writeInt(portfolioSubItem$$1.type);
    parcel$$1.writeString(portfolioSubItem$$1.value);
  }

  @Override
  public com.mirovel.android.core.modulestrade.model.portfolio.PortfolioSubItem getParcel() {
    return portfolioSubItem$$0;
  }

  public static final Parcelable.Creator<PortfolioSubItem$$Parcelable> CREATOR = new Parcelable.Creator<PortfolioSubItem$$Parcelable>() {
    @Override
    public com.mirovel.android.core.modulestrade.model.portfolio.PortfolioSubItem$$Parcelable createFromParcel(Parcel parcel$$0) {
      return new com.mirovel.android.core.modulestrade.model.portfolio.PortfolioSubItem$$Parcelable(read(parcel$$0, new org.parceler.IdentityCollection()));
    }

    @Override
    public com.mirovel.android.core.modulestrade.model.portfolio.PortfolioSubItem$$Parcelable[] newArray(int size) {
      return new com.mirovel.android.core.modulestrade.model.portfolio.PortfolioSubItem$$Parcelable[size];
    }
  };

  public static com.mirovel.android.core.modulestrade.model.portfolio.PortfolioSubItem read(Parcel parcel$$2, org.parceler.IdentityCollection parcelContext$$2) {
    int identity$$2 = parcel$$2.readInt();
    // A key already seen either names a finished instance, which is reused, or one still being
    // built, which means a cycle and stops with ParcelerRuntimeException.
    if (parcelContext$$2.containsKey(identity$$2)) {
      if (parcelContext$$2.isReserved(identity$$2)) {
        throw new org.parceler.ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (com.mirovel.android.core.modulestrade.model.portfolio.PortfolioSubItem) parcelContext$$2.get(identity$$2);
    }
    // The new object is registered under a reserved key before its fields are read, then under the
    // key from the parcel, so later references with that key resolve to it.
    int identity$$3 = parcelContext$$2.reserve();
    com.mirovel.android.core.modulestrade.model.portfolio.PortfolioSubItem portfolioSubItem$$4 = new PortfolioSubItem();
    parcelContext$$2.put(identity$$3, portfolioSubItem$$4);
    portfolioSubItem$$4.valueEur = parcel$$2.readString();
    portfolioSubItem$$4.valueUsd = parcel$$2.readString();
    portfolioSubItem$$4.name = parcel$$2.readString();
    portfolioSubItem$$4.type = parcel$$2.readInt();
    portfolioSubItem$$4.value = parcel$$2.readString();
    parcelContext$$2.put(identity$$2, portfolioSubItem$$4);
    return portfolioSubItem$$4;
  }
}
