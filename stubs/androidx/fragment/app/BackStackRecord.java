// Stand-in for androidx.fragment.app.BackStackRecord (androidx.fragment, an AAR): the
// FragmentTransaction that its FragmentManager runs forward on commit and backward when popped.
package androidx.fragment.app;

import java.util.ArrayList;

public class BackStackRecord extends FragmentTransaction implements FragmentManager.BackStackEntry {

    final FragmentManager mManager;
    boolean mCommitted;
    int mIndex = -1;

    public BackStackRecord(FragmentManager manager) {
        mManager = manager;
    }

    @Override
    void doAddOp(int containerViewId, Fragment fragment, String tag, int opcmd) {
        super.doAddOp(containerViewId, fragment, tag, opcmd);
        fragment.mFragmentManager = mManager;
    }

    @Override
    public int getId() {
        return mIndex;
    }

    @Override
    public String getName() {
        return mName;
    }

    /**
     * Unlike the library, commit does not throw after the host's state has been saved, so commit
     * and commitAllowingStateLoss do the same.
     */
    @Override
    public int commit() {
        return commitInternal();
    }

    @Override
    public int commitAllowingStateLoss() {
        return commitInternal();
    }

    @Override
    public void commitNow() {
        disallowAddToBackStack();
        markCommitted();
        mManager.execSingleAction(this);
    }

    @Override
    public void commitNowAllowingStateLoss() {
        commitNow();
    }

    int commitInternal() {
        markCommitted();
        mIndex = mAddToBackStack ? mManager.allocBackStackIndex() : -1;
        mManager.enqueueAction(this);
        return mIndex;
    }

    private void markCommitted() {
        if (mCommitted) {
            throw new IllegalStateException("commit already called");
        }
        mCommitted = true;
    }

    void bumpBackStackNesting(int amt) {
        if (!mAddToBackStack) {
            return;
        }
        for (Op op : mOps) {
            if (op.mFragment != null) {
                op.mFragment.mBackStackNesting += amt;
            }
        }
    }

    /** Runs the operations forward; a replace becomes the removal of every other fragment in its
     *  container and the adding of the new one, so popping restores them. */
    void executeOps() {
        ArrayList<Fragment> added = mManager.mAdded;
        for (int opNum = 0; opNum < mOps.size(); opNum++) {
            Op op = mOps.get(opNum);
            Fragment f = op.mFragment;
            switch (op.mCmd) {
                case OP_ADD:
                    mManager.addFragment(f);
                    break;
                case OP_REPLACE: {
                    boolean alreadyAdded = false;
                    for (int i = added.size() - 1; i >= 0; i--) {
                        Fragment old = added.get(i);
                        if (old.mContainerId == f.mContainerId) {
                            if (old == f) {
                                alreadyAdded = true;
                            } else {
                                mOps.add(opNum, new Op(OP_REMOVE, old));
                                opNum++;
                                mManager.removeFragment(old);
                            }
                        }
                    }
                    if (alreadyAdded) {
                        mOps.remove(opNum);
                        opNum--;
                    } else {
                        op.mCmd = OP_ADD;
                        mManager.addFragment(f);
                    }
                    break;
                }
                case OP_REMOVE:
                    mManager.removeFragment(f);
                    break;
                case OP_DETACH:
                    mManager.detachFragment(f);
                    break;
                case OP_ATTACH:
                    mManager.attachFragment(f);
                    break;
            }
        }
    }

    /** Undoes the operations, last first. */
    void executePopOps() {
        for (int opNum = mOps.size() - 1; opNum >= 0; opNum--) {
            Op op = mOps.get(opNum);
            Fragment f = op.mFragment;
            switch (op.mCmd) {
                case OP_ADD:
                    mManager.removeFragment(f);
                    break;
                case OP_REMOVE:
                    mManager.addFragment(f);
                    break;
                case OP_DETACH:
                    mManager.attachFragment(f);
                    break;
                case OP_ATTACH:
                    mManager.detachFragment(f);
                    break;
            }
        }
    }

    @Override
    public String toString() {
        return "BackStackEntry{" + Integer.toHexString(System.identityHashCode(this))
                + (mIndex >= 0 ? " #" + mIndex : "") + (mName != null ? " " + mName : "") + "}";
    }
}
