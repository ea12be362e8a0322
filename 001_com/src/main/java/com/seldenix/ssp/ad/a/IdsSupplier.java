/*
 * A Binder IPC contract for asking another process for device identifiers: a support flag,
 * getOaid, getVaid, and two ids keyed by a string argument. Callers turn an IBinder into an
 * IdsSupplier through asInterface. That returns a local object when the binder has one, and
 * otherwise a proxy that parcels each call. On the serving side, onTransact unpacks each call by
 * its code and dispatches it to the abstract methods of a concrete stub subclass. Both sides must
 * agree on the descriptor string, the transaction codes 1 to 5, and the order of values written to
 * each parcel.
 */
package com.seldenix.ssp.ad.a;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IdsSupplier extends IInterface {

    boolean isSupported() throws RemoteException;

    String getOaid() throws RemoteException;

    String getVaid() throws RemoteException;

    String getAlternateId(String packageName) throws RemoteException;

    String getSecondaryId(String signMd5) throws RemoteException;

    abstract class IdsSupplierStub extends Binder implements IdsSupplier {

        /**
         * Returns null for a null binder, so callers must check the result before use; any
         * non-null binder always yields a usable IdsSupplier.
         */
        public static IdsSupplier asInterface(IBinder binder) {
            if (binder == null) return null;

            // A non-null result means this binder's own process registered an implementation under
            // the same descriptor, so calls go straight to that object with no parceling.
            IInterface iInterface = binder.queryLocalInterface("com.android.creator.IdsSupplier");
            if (iInterface != null && iInterface instanceof IdsSupplier) {
                return (IdsSupplier) iInterface;
            }
            return new IdsSupplierStub.IdsSupplierProxy(binder);
        }

        /**
         * This is the fallback that proxies use when transact returns false; it stays null unless
         * some code assigns IdsSupplierProxy.defaultImpl.
         */
        public static IdsSupplier getDefaultImpl() {
            return IdsSupplierStub.IdsSupplierProxy.defaultImpl;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Each code here must match the one its proxy method sends: 1 isSupported, 2
            // getAlternateId, 3 getOaid, 4 getVaid, 5 getSecondaryId.
            switch (code) {
                // Answers the framework's descriptor query with the same string the proxies write
                // as their interface token.
                case INTERFACE_TRANSACTION:
                    reply.writeString("com.android.creator.IdsSupplier");
                    return true;
                case 1:
                    // enforceInterface throws a SecurityException when the caller's token differs
                    // from this descriptor, so a mismatched client fails before any method runs.
                    data.enforceInterface("com.android.creator.IdsSupplier");
                    boolean isSupport = isSupported();
                    // The status goes first because the proxy calls readException before it reads
                    // the payload; writing them the other way round would misalign the reply.
                    reply.writeNoException();
                    // Booleans travel as an int, so true becomes 1 and false becomes 0, and the
                    // proxy treats any nonzero value as true.
                    reply.writeInt(isSupport ? 1 : 0);
                    return true;
                case 2:
                    data.enforceInterface("com.android.creator.IdsSupplier");
                    String packageName = data.readString();
                    String id = getAlternateId(packageName);
                    reply.writeNoException();
                    reply.writeString(id);
                    return true;
                case 3:
                    data.enforceInterface("com.android.creator.IdsSupplier");
                    String oaid = getOaid();
                    reply.writeNoException();
                    reply.writeString(oaid);
                    return true;
                case 4:
                    data.enforceInterface("com.android.creator.IdsSupplier");
                    String vaid = getVaid();
                    reply.writeNoException();
                    reply.writeString(vaid);
                    return true;
                case 5:
                    data.enforceInterface("com.android.creator.IdsSupplier");
                    String signMd5 = data.readString();
                    String secondId = getSecondaryId(signMd5);
                    reply.writeNoException();
                    reply.writeString(secondId);
                    return true;
            }
            // Codes not handled above go to Binder's default handling, which returns false for
            // unknown codes; the proxy then falls back to defaultImpl if one is set.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Client side of the contract: it holds the remote binder and turns each method call into
         * one synchronous transact with flags 0.
         */
        public static final class IdsSupplierProxy implements IdsSupplier {
            /**
             * This is a single static slot shared by every proxy instance; when set, it answers
             * any call whose transact returns false.
             */
            public static IdsSupplier defaultImpl;

            public IBinder remote;

            public IdsSupplierProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public final IBinder asBinder() {
                return remote;
            }

            @Override
            public final boolean isSupported() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.android.creator.IdsSupplier");
                    // A false result means the remote did not handle code 1. Without a
                    // defaultImpl, the code reads the reply anyway, so readInt would yield 0, that
                    // is false.
                    boolean _status = remote.transact(1, data, reply, 0);

                    if (!_status && IdsSupplierStub.getDefaultImpl() != null) {
                        return IdsSupplierStub.getDefaultImpl().isSupported();
                    }
                    // This rethrows any exception the serving side recorded in place of
                    // writeNoException.
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final String getOaid() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.android.creator.IdsSupplier");
                    boolean _status = remote.transact(3, data, reply, 0);
                    if (!_status && IdsSupplierStub.getDefaultImpl() != null) {
                        return IdsSupplierStub.getDefaultImpl().getOaid();
                    }
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final String getVaid() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.android.creator.IdsSupplier");
                    boolean _status = remote.transact(4, data, reply, 0);
                    if (!_status && IdsSupplierStub.getDefaultImpl() != null) {
                        return IdsSupplierStub.getDefaultImpl().getVaid();
                    }
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final String getSecondaryId(String signMd5) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.android.creator.IdsSupplier");
                    // The argument is written after the token, matching the readString that case 5
                    // does right after enforceInterface.
                    _data.writeString(signMd5);
                    boolean _status = remote.transact(5, _data, _reply, 0);
                    if (!_status && IdsSupplierStub.getDefaultImpl() != null) {
                        return IdsSupplierStub.getDefaultImpl().getSecondaryId(signMd5);
                    }
                    _reply.readException();
                    return _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public final String getAlternateId(String packageName) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.android.creator.IdsSupplier");
                    _data.writeString(packageName);
                    // Code 2 belongs to getAlternateId, not to getOaid; the numbering does not
                    // follow the order of the interface methods.
                    boolean _status = remote.transact(2, _data, _reply, 0);
                    if (!_status && IdsSupplierStub.getDefaultImpl() != null) {
                        return IdsSupplierStub.getDefaultImpl().getAlternateId(packageName);
                    }
                    _reply.readException();
                    return _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

        }
    }
}
