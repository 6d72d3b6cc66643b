/*
 * Keeps a sign-up screen's views and a SignUpViewModel in step in both directions. When one of the
 * model's seven LiveData fields changes, onFieldChange sets one bit in the shared mDirtyFlags word
 * and asks for a rebind. executeBindings then takes and clears that word under the object lock and
 * pushes only the affected values into the edit texts, the checkbox, the loading views and the
 * validation adapters. In the other direction, text watchers and a checked-change listener write
 * user edits back into the matching MutableLiveData, and the sign-in button calls onRegister
 * through a click callback. While mViewModel is null, views are bound from null values and user
 * edits and clicks are dropped.
 */
package com.belraren.zingpoll.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belraren.zingpoll.BR;
import com.belraren.zingpoll.R;

public class ActivitySignUpBindingImpl extends ActivitySignUpBinding implements com.belraren.zingpoll.generated.callback.OnClickListener.Listener {

    /**
     * Null because the layout includes no other layouts, so mapBindings has no included bindings
     * to create.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Lists views that have an ID but no binding expressions, giving them the bindings-array
        // slots 14 to 16; the private constructor casts those slots to the layout, image and label
        // views it passes to the base class.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.appLabel, 14);
        sViewsWithIds.put(R.id.imageView2, 15);
        sViewsWithIds.put(R.id.textView2, 16);
    }
    // views
    @NonNull
    private final android.widget.TextView mboundView10;
    /**
     * mboundView10 (slot 10) shows the agree-terms message and mboundView12 (slot 12) takes the
     * same loading visibility as pbLoading; neither has a public field, so the views are held here
     * for executeBindings.
     */
    @NonNull
    private final android.widget.FrameLayout mboundView12;
    /**
     * Built in the constructor with source id 1; it forwards clicks to _internalCallbackOnClick
     * and is attached to the sign-in button only in the 0x200 pass of executeBindings.
     */
    @NonNull
    private final android.view.View.OnClickListener mCallback1;
    // listeners
    @NonNull
    private androidx.databinding.InverseBindingListener edtEmailandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs on each text change in edtEmail and copies the text into viewModel.email. Edits are
        // dropped while there is no model or its email LiveData is null. Setting the value fires
        // the observer, which sets flag 0x1, and the next pass calls setText with the same string;
        // TextViewBindingAdapter.setText skips text equal to the current content, which stops an
        // endless loop.
        @Override
        public void onChange() {
            // Inverse of viewModel.email.getValue()
            //         is viewModel.email.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(edtEmail);
            // localize variables for thread safety
            // viewModel.email
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelEmail = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.belraren.zingpoll.ui.auth.signup.SignUpViewModel viewModel = mViewModel;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {



                viewModelEmail = viewModel.getEmail();

                boolean viewModelEmailJavaLangObjectNull = false;
                viewModelEmailJavaLangObjectNull = (viewModelEmail) != (null);
                if (viewModelEmailJavaLangObjectNull) {




                    viewModelEmail.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener edtFullnameandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Same pattern as the email listener, copying edtFullname into viewModel.fullName; the
        // write sets flag 0x10, so the full-name error adapter runs again on the next pass.
        @Override
        public void onChange() {
            // Inverse of viewModel.fullName.getValue()
            //         is viewModel.fullName.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(edtFullname);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.belraren.zingpoll.ui.auth.signup.SignUpViewModel viewModel = mViewModel;
            // viewModel.fullName
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelFullName1 = null;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModelFullName1 = viewModel.getFullName();

                boolean viewModelFullName1JavaLangObjectNull = false;
                viewModelFullName1JavaLangObjectNull = (viewModelFullName1) != (null);
                if (viewModelFullName1JavaLangObjectNull) {




                    viewModelFullName1.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener edtPasswordandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Copies edtPassword into viewModel.password. The resulting flag 0x2 falls inside both the
        // 0x302 and 0x342 masks, so the password error and the re-password error are both
        // recomputed.
        @Override
        public void onChange() {
            // Inverse of viewModel.password.getValue()
            //         is viewModel.password.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(edtPassword);
            // localize variables for thread safety
            // viewModel.password
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelPassword = null;
            // viewModel
            com.belraren.zingpoll.ui.auth.signup.SignUpViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModelPassword = viewModel.getPassword();

                boolean viewModelPasswordJavaLangObjectNull = false;
                viewModelPasswordJavaLangObjectNull = (viewModelPassword) != (null);
                if (viewModelPasswordJavaLangObjectNull) {




                    viewModelPassword.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener edtRePasswordandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Copies edtRePassword into viewModel.rePassword. Flag 0x40 then recomputes the
        // re-password error, which compares this value with the password.
        @Override
        public void onChange() {
            // Inverse of viewModel.rePassword.getValue()
            //         is viewModel.rePassword.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(edtRePassword);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.rePassword
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelRePassword1 = null;
            // viewModel
            com.belraren.zingpoll.ui.auth.signup.SignUpViewModel viewModel = mViewModel;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModelRePassword1 = viewModel.getRePassword();

                boolean viewModelRePassword1JavaLangObjectNull = false;
                viewModelRePassword1JavaLangObjectNull = (viewModelRePassword1) != (null);
                if (viewModelRePassword1JavaLangObjectNull) {




                    viewModelRePassword1.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener mcbAgreeTermsandroidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Boxes the checkbox state into a Boolean for viewModel.agreeTerm; the write sets flag
        // 0x8, which re-runs the agree-terms message and setChecked with the same state.
        @Override
        public void onChange() {
            // Inverse of viewModel.agreeTerm.getValue()
            //         is viewModel.agreeTerm.setValue((java.lang.Boolean) callbackArg_0)
            boolean callbackArg_0 = mcbAgreeTerms.isChecked();
            // localize variables for thread safety
            // viewModel
            com.belraren.zingpoll.ui.auth.signup.SignUpViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.agreeTerm
            androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelAgreeTerm1 = null;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModelAgreeTerm1 = viewModel.getAgreeTerm();

                boolean viewModelAgreeTerm1JavaLangObjectNull = false;
                viewModelAgreeTerm1JavaLangObjectNull = (viewModelAgreeTerm1) != (null);
                if (viewModelAgreeTerm1JavaLangObjectNull) {




                    viewModelAgreeTerm1.setValue(((java.lang.Boolean) (callbackArg_0)));
                }
            }
        }
    };

    /**
     * mapBindings walks the root and fills an array of 17 views: the tagged views at indices 0 to
     * 13 and the three IDs from sViewsWithIds at 14 to 16.
     */
    public ActivitySignUpBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private ActivitySignUpBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 7 is the number of LiveData observer slots; it matches local field ids 0 to 6 in
        // onFieldChange and updateLiveDataRegistration.
        super(bindingComponent, root, 7
            , (android.widget.RelativeLayout) bindings[14]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.Button) bindings[11]
            , (android.widget.EditText) bindings[3]
            , (android.widget.EditText) bindings[1]
            , (android.widget.EditText) bindings[5]
            , (android.widget.EditText) bindings[7]
            , (com.google.android.material.checkbox.MaterialCheckBox) bindings[9]
            , (android.widget.ProgressBar) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[16]
            );
        // Clears the tags that mapBindings used to locate each bound view, so those views carry no
        // binding tag afterwards.
        this.dialogLoginButtonSignin.setTag(null);
        this.edtEmail.setTag(null);
        this.edtFullname.setTag(null);
        this.edtPassword.setTag(null);
        this.edtRePassword.setTag(null);
        this.mboundView10 = (android.widget.TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView12 = (android.widget.FrameLayout) bindings[12];
        this.mboundView12.setTag(null);
        this.mcbAgreeTerms.setTag(null);
        this.pbLoading.setTag(null);
        this.rootView.setTag(null);
        this.tvEmailError.setTag(null);
        this.tvFullNameError.setTag(null);
        this.tvPasswordError.setTag(null);
        this.tvRePasswordError.setTag(null);
        // Links this binding to the root view so the binding can later be looked up from that
        // view.
        setRootTag(root);
        // listeners
        mCallback1 = new com.belraren.zingpoll.generated.callback.OnClickListener(this, 1);
        // Run last, after every field and mCallback1 are set, because the first executeBindings
        // pass reads all of them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any pending bits with 0x200 alone. Every group mask in executeBindings
                // includes 0x200 (for example 0x200 & 0x301 = 0x200), so this single bit makes the
                // next pass read every value and attach every listener.
                mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any flag set by a field change, setViewModel or invalidateAll is still
            // waiting for executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.isFocusedFullName == variableId) {
            setIsFocusedFullName((java.lang.Boolean) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((com.belraren.zingpoll.ui.auth.signup.SignUpViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIsFocusedFullName(@Nullable java.lang.Boolean IsFocusedFullName) {
        // Only stores the value. No dirty flag is set, no rebind is requested, and executeBindings
        // does not read this field.
        this.mIsFocusedFullName = IsFocusedFullName;
    }

    @Override
    public void setViewModel(@Nullable com.belraren.zingpoll.ui.auth.signup.SignUpViewModel ViewModel) {
        // Assigned before flag 0x100 is set, so the rebind reads the new model. 0x100 lies inside
        // every group mask, so all seven LiveData fields are fetched again and their observers are
        // moved to the new instances.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        // Lets observers of this binding's properties see that viewModel changed, separately from
        // the view rebind requested on the next line.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration: 0 email, 1 password, 2
        // loading, 3 agreeTerm, 4 fullName, 5 isEmailUsed, 6 rePassword. Each slot sets its own
        // bit from 0x1 to 0x40. Returning true makes the base class schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelEmail((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelPassword((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelLoading((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeViewModelAgreeTerm((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeViewModelFullName((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeViewModelIsEmailUsed((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 6 :
                return onChangeViewModelRePassword((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        // An unknown slot marks nothing and requests no rebind.
        return false;
    }
    private boolean onChangeViewModelEmail(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelEmail, int fieldId) {
        // LiveData observers report changes with BR._all, so only that id marks the flag; any
        // other id is ignored and returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPassword(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelPassword, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLoading(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelLoading, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Bit 0x4 is the only field bit in mask 0x304, which drives the visibility of
                    // the loading overlay and progress bar.
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelAgreeTerm(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelAgreeTerm, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelFullName(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelFullName, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsEmailUsed(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelIsEmailUsed, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Bit 0x20 only re-runs the email-in-use adapter on tvEmailError; it does not
                    // re-read or reapply the email text.
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelRePassword(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelRePassword, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Bit 0x40 triggers both the rePassword text (mask 0x340) and the re-password
                    // error (mask 0x342).
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and zeroed under the lock. A change that arrives during this pass
        // therefore sets a new bit and causes another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel.email
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelEmail = null;
        // viewModel.password.getValue()
        java.lang.String viewModelPasswordGetValue = null;
        // viewModel.email.getValue()
        java.lang.String viewModelEmailGetValue = null;
        // viewModel.loading.getValue()
        java.lang.Boolean viewModelLoadingGetValue1 = null;
        // viewModel.password
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelPassword = null;
        // viewModel.loading
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelLoading = null;
        // viewModel.agreeTerm
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelAgreeTerm = null;
        // viewModel.fullName
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelFullName = null;
        // viewModel.agreeTerm.getValue()
        java.lang.Boolean viewModelAgreeTermGetValue1 = null;
        // viewModel.isEmailUsed.getValue()
        java.lang.Boolean viewModelIsEmailUsedGetValue1 = null;
        // viewModel.isEmailUsed
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelIsEmailUsed = null;
        // viewModel
        com.belraren.zingpoll.ui.auth.signup.SignUpViewModel viewModel = mViewModel;
        // androidx.databinding.ViewDataBinding.safeUnbox(viewModel.loading.getValue())
        boolean viewModelLoadingGetValue2 = false;
        // Holds View.VISIBLE or View.INVISIBLE; INVISIBLE keeps the views' layout space, whereas
        // GONE would not.
        int viewModelLoadingViewVISIBLEViewINVISIBLE = 0;
        // viewModel.rePassword
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelRePassword1 = null;
        // viewModel.fullName.getValue()
        java.lang.String viewModelFullNameGetValue = null;
        // viewModel.agreeTerm.getValue()
        java.lang.Boolean viewModelAgreeTermGetValue2 = null;
        // viewModel.rePassword.getValue()
        java.lang.String viewModelRePasswordGetValue1 = null;
        // viewModel.agreeTerm.getValue()
        boolean viewModelAgreeTermGetValueJavaLangObjectNull = false;
        // viewModel.agreeTerm.getValue()
        boolean viewModelAgreeTermGetValueBoolean = false;

        // 0x37f is 0x7f (all seven field bits) plus 0x100 (model) and 0x200 (full setup); only
        // these bits need values read from the model.
        if ((dirtyFlags & 0x37fL) != 0) {


            // Group for email: its own bit 0x1 or a model or full reset. For example, mDirtyFlags
            // = 0x1 gives 0x1 & 0x301 = 0x1, so only this read block and the matching view block
            // run.
            if ((dirtyFlags & 0x301L) != 0) {

                    // read viewModel != null
                    viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    // read viewModel.email
                    viewModelEmail = viewModel.getEmail();
                }


                // Moves the slot-0 observer to the current email LiveData, or drops it when that
                // is null, so a swapped model stops updating the old instance's views.
                updateLiveDataRegistration(0, viewModelEmail);


                if((viewModelEmail) != (null)) {
                    // read viewModel.email.getValue()
                    viewModelEmailGetValue = viewModelEmail.getValue();
                }
            }
            // Password and re-password are read together because the re-password error at the end
            // needs both values whenever either changes.
            if ((dirtyFlags & 0x342L) != 0) {

                    // read viewModel != null
                    viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    // read viewModel.password
                    viewModelPassword = viewModel.getPassword();
                    // read viewModel.rePassword
                    viewModelRePassword1 = viewModel.getRePassword();
                }


                // Slots 1 and 6 must stay in step with the cases in onFieldChange, or changes
                // would mark the wrong bit.
                updateLiveDataRegistration(1, viewModelPassword);
                updateLiveDataRegistration(6, viewModelRePassword1);


                if((viewModelPassword) != (null)) {
                    // read viewModel.password.getValue()
                    viewModelPasswordGetValue = viewModelPassword.getValue();
                }
                if((viewModelRePassword1) != (null)) {
                    // read viewModel.rePassword.getValue()
                    viewModelRePasswordGetValue1 = viewModelRePassword1.getValue();
                }
            }
            // Group for loading; safeUnbox turns a null or missing loading value into false, which
            // yields INVISIBLE.
            if ((dirtyFlags & 0x304L) != 0) {

                    // read viewModel != null
                    viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    // read viewModel.loading
                    viewModelLoading = viewModel.getLoading();
                }


                updateLiveDataRegistration(2, viewModelLoading);


                if((viewModelLoading) != (null)) {
                    // read viewModel.loading.getValue()
                    viewModelLoadingGetValue1 = viewModelLoading.getValue();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.loading.getValue())
                viewModelLoadingGetValue2 = androidx.databinding.ViewDataBinding.safeUnbox(viewModelLoadingGetValue1);
                // Records which branch of the visibility choice was taken (0x800 for true, 0x400
                // for false) in the local flag copy; for example, loading true gives VISIBLE for
                // both the overlay frame and pbLoading.
                if ((dirtyFlags & 0x304L) != 0) {
                    if (viewModelLoadingGetValue2) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.loading.getValue()) ? View.VISIBLE : View.INVISIBLE
                viewModelLoadingViewVISIBLEViewINVISIBLE = ((viewModelLoadingGetValue2) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
            }
            // Group for agreeTerm: the raw Boolean, which may be null, goes to the message
            // adapter, and the unboxed value goes to the checkbox.
            if ((dirtyFlags & 0x308L) != 0) {

                    // read viewModel != null
                    viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    // read viewModel.agreeTerm
                    viewModelAgreeTerm = viewModel.getAgreeTerm();
                }


                updateLiveDataRegistration(3, viewModelAgreeTerm);


                if((viewModelAgreeTerm) != (null)) {
                    // read viewModel.agreeTerm.getValue()
                    viewModelAgreeTermGetValue1 = viewModelAgreeTerm.getValue();
                }


                // read viewModel.agreeTerm.getValue()
                viewModelAgreeTermGetValueJavaLangObjectNull = (viewModelAgreeTermGetValue1) != (null);
                // When agreeTerm holds null, viewModelAgreeTermGetValueBoolean stays false, so the
                // checkbox is shown unchecked.
                if (viewModelAgreeTermGetValueJavaLangObjectNull) {


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.agreeTerm.getValue())
                    viewModelAgreeTermGetValue2 = viewModelAgreeTermGetValue1;
                    viewModelAgreeTermGetValueBoolean = androidx.databinding.ViewDataBinding.safeUnbox(viewModelAgreeTermGetValue2);
                }
            }
            // Group for fullName, read for both the edit text and its error adapter.
            if ((dirtyFlags & 0x310L) != 0) {

                    // read viewModel != null
                    viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    // read viewModel.fullName
                    viewModelFullName = viewModel.getFullName();
                }


                updateLiveDataRegistration(4, viewModelFullName);


                if((viewModelFullName) != (null)) {
                    // read viewModel.fullName.getValue()
                    viewModelFullNameGetValue = viewModelFullName.getValue();
                }
            }
            // Group for the email-in-use state; the LiveData comes from isEmailUsed() rather than
            // a get-style getter.
            if ((dirtyFlags & 0x320L) != 0) {

                    // read viewModel != null
                    viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    // read viewModel.isEmailUsed
                    viewModelIsEmailUsed = viewModel.isEmailUsed();
                }


                updateLiveDataRegistration(5, viewModelIsEmailUsed);


                if((viewModelIsEmailUsed) != (null)) {
                    // read viewModel.isEmailUsed.getValue()
                    viewModelIsEmailUsedGetValue1 = viewModelIsEmailUsed.getValue();
                }
            }
        }
        // Set only by invalidateAll, so watchers and the click listener are attached once per full
        // invalidation. A new model needs no re-attachment because each listener reads mViewModel
        // when it fires.
        if ((dirtyFlags & 0x200L) != 0) {

            this.dialogLoginButtonSignin.setOnClickListener(mCallback1);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.edtEmail, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, edtEmailandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.edtFullname, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, edtFullnameandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.edtPassword, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, edtPasswordandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.edtRePassword, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, edtRePasswordandroidTextAttrChanged);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.mcbAgreeTerms, (android.widget.CompoundButton.OnCheckedChangeListener)null, mcbAgreeTermsandroidCheckedAttrChanged);
        }
        // Writes the email text and then its format check to tvEmailError. The email-in-use
        // adapter writes to the same view later in this method, so when flags 0x1 and 0x20 are
        // both set, its output is applied last.
        if ((dirtyFlags & 0x301L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.edtEmail, viewModelEmailGetValue);
            com.belraren.zingpoll.databindingadapter.TextViewAdapterKt.isValidEmail(this.tvEmailError, viewModelEmailGetValue);
        }
        // Full-name text and its error run together on 0x10, a new model or a full reset.
        if ((dirtyFlags & 0x310L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.edtFullname, viewModelFullNameGetValue);
            com.belraren.zingpoll.databindingadapter.TextViewAdapterKt.setFullNameError(this.tvFullNameError, viewModelFullNameGetValue);
        }
        // Password text and its error run together; the re-password error is handled separately at
        // the end with mask 0x342.
        if ((dirtyFlags & 0x302L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.edtPassword, viewModelPasswordGetValue);
            com.belraren.zingpoll.databindingadapter.TextViewAdapterKt.setPasswordError(this.tvPasswordError, viewModelPasswordGetValue);
        }
        // Only the re-password text is set here; its error depends on the password too and is
        // handled by mask 0x342.
        if ((dirtyFlags & 0x340L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.edtRePassword, viewModelRePasswordGetValue1);
        }
        // The message view gets the raw Boolean and the checkbox gets the unboxed value, so null
        // shows as unchecked.
        if ((dirtyFlags & 0x308L) != 0) {

            com.belraren.zingpoll.databindingadapter.TextViewAdapterKt.isAgreeTerms(this.mboundView10, viewModelAgreeTermGetValue1);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mcbAgreeTerms, viewModelAgreeTermGetValueBoolean);
        }
        // The overlay frame and the progress bar always get the same visibility value.
        if ((dirtyFlags & 0x304L) != 0) {

            this.mboundView12.setVisibility(viewModelLoadingViewVISIBLEViewINVISIBLE);
            this.pbLoading.setVisibility(viewModelLoadingViewVISIBLEViewINVISIBLE);
        }
        // Runs after the email format check, so the email-in-use result decides the final state of
        // tvEmailError when both run in one pass.
        if ((dirtyFlags & 0x320L) != 0) {

            com.belraren.zingpoll.databindingadapter.TextViewAdapterKt.isEmailUsed(this.tvEmailError, viewModelIsEmailUsedGetValue1);
        }
        // Mask 0x342 covers both the password (0x2) and re-password (0x40) bits. For example, a
        // password edit sets 0x2, and 0x2 & 0x342 != 0, so the mismatch check re-runs with the new
        // password.
        if ((dirtyFlags & 0x342L) != 0) {

            com.belraren.zingpoll.databindingadapter.TextViewAdapterKt.setRePasswordError(this.tvRePasswordError, viewModelRePasswordGetValue1, viewModelPasswordGetValue);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        com.belraren.zingpoll.ui.auth.signup.SignUpViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // sourceId is not checked because mCallback1 (id 1) is the only click callback; with no
        // model the click does nothing.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            // read viewModel.onRegister()
            viewModel.onRegister();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.email
        flag 1 (0x2L): viewModel.password
        flag 2 (0x4L): viewModel.loading
        flag 3 (0x8L): viewModel.agreeTerm
        flag 4 (0x10L): viewModel.fullName
        flag 5 (0x20L): viewModel.isEmailUsed
        flag 6 (0x40L): viewModel.rePassword
        flag 8 (0x100L): viewModel
        flag 9 (0x200L): null
        flag 10 (0x400L): androidx.databinding.ViewDataBinding.safeUnbox(viewModel.loading.getValue()) ? View.VISIBLE : View.INVISIBLE
        flag 11 (0x800L): androidx.databinding.ViewDataBinding.safeUnbox(viewModel.loading.getValue()) ? View.VISIBLE : View.INVISIBLE
    flag mapping end*/
}
