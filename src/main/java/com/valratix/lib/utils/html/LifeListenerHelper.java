/*
 * Attaches a LifecycleCallback to an activity through a UI-less fragment found by a fixed tag. A
 * FragmentActivity uses the AndroidX fragment manager with one tag; any other activity uses the
 * platform fragment manager with another. A fragment already under the tag just has the callback
 * added. Otherwise a new fragment is created, given the callback, and committed.
 */
package com.valratix.lib.utils.html;

import android.app.Activity;
import android.app.FragmentTransaction;
import android.os.Build;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentFactory;

import com.valratix.lib.fragment.LifeListenerFragment;
import com.valratix.lib.fragment.LifeListenerSupportFragment;
import com.valratix.lib.lifecycle.LifecycleCallback;

public class LifeListenerHelper
{
    /**
     * A null callback makes this a no-op, so no fragment is created without a listener to hold.
     */
    @Deprecated
    public static void addLifeListener(final Activity activity, final LifecycleCallback lifecycleCallback)
    {
        if (lifecycleCallback == null)
        {
            return;
        }
        if (activity instanceof FragmentActivity)
        {
            addLifeListenerSupport((FragmentActivity) activity, lifecycleCallback);
        } else
        {
            getOrAddLifeFragment(activity, true, lifecycleCallback);
        }
    }

    /**
     * Finds the life listener fragment of the activity or adds a new one, registering the LifecycleCallback
     *
     * @return The current fragment for activity, a new one if a new fragment instance was created, or null.
     */
    @Deprecated
    private static LifeListenerFragment getOrAddLifeFragment(final Activity activity, boolean isAutoCreate, final LifecycleCallback lifecycleCallback)
    {
        if (activity == null)
        {
            return null;
        }
        android.app.FragmentManager fragmentManager = activity.getFragmentManager();
        android.app.Fragment fragment = fragmentManager.findFragmentByTag("LifeListenerFragTag");
        if (fragment instanceof LifeListenerFragment)
        {
            // Each call adds the callback to the existing fragment; how duplicates are handled is
            // up to LifeListenerFragment.
            if (lifecycleCallback != null && isAutoCreate)
            {
                ((LifeListenerFragment) fragment).addLifecycleListener(lifecycleCallback);
            }
            return (LifeListenerFragment) fragment;
        }
        // A fragment of a different type under this tag is left alone and nothing is added.
        if (fragment == null && isAutoCreate)
        {
            // To deal with the thread-safety of adding life sub-fragment
            synchronized (LifeListenerHelper.class)
            {
                LifeListenerFragment lifeFragment = (LifeListenerFragment) android.app.Fragment.instantiate(activity, LifeListenerFragment.class.getName());
                if (lifeFragment != null)
                {
                    if (lifecycleCallback != null)
                    {
                        // 先添加监听，后添加fragment
                        lifeFragment.addLifecycleListener(lifecycleCallback);
                    }
                    FragmentTransaction fragTransaction = fragmentManager.beginTransaction().add(lifeFragment, "LifeListenerFragTag");
                    try
                    {
                        // commitNow, available from API 24, adds the fragment synchronously so the
                        // next findFragmentByTag sees it; older versions queue the add with
                        // commit.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                        {
                            fragTransaction.commitNow();
                        } else
                        {
                            fragTransaction.commit();
                        }
                    } catch (Exception e)
                    {
                        e.printStackTrace();
                        try
                        {
                            fragTransaction = fragmentManager.beginTransaction().add(lifeFragment, "LifeListenerFragTag");
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                            {
                                fragTransaction.commitNowAllowingStateLoss();
                            } else
                            {
                                fragTransaction.commitAllowingStateLoss();
                            }
                        } catch (Exception e1)
                        {
                            e1.printStackTrace();
                            return null;
                        }
                    }
                    return lifeFragment;
                }
            }
        }
        return null;
    }

    /**
     * Public entry for AndroidX activities; it returns nothing, so callers cannot tell whether the
     * fragment was added.
     */
    public static void addLifeListenerSupport(final FragmentActivity activity, final LifecycleCallback lifecycleCallback)
    {
        if (lifecycleCallback == null)
        {
            return;
        }
        getOrAddLifeSupportFragment(activity, true, lifecycleCallback);
    }

    private static LifeListenerSupportFragment getOrAddLifeSupportFragment(final FragmentActivity activity, boolean isAutoCreate, final LifecycleCallback lifecycleCallback)
    {
        if (activity == null)
        {
            return null;
        }
        // Uses a tag distinct from the platform path, so both fragment kinds can sit on one
        // activity without clashing.
        androidx.fragment.app.FragmentManager fragmentManager = activity.getSupportFragmentManager();
        androidx.fragment.app.Fragment fragment = fragmentManager.findFragmentByTag("LifeListenerFragTagX");
        if (fragment instanceof LifeListenerSupportFragment)
        {
            if (lifecycleCallback != null && isAutoCreate)
            {
                ((LifeListenerSupportFragment) fragment).addLifecycleListener(lifecycleCallback);
            }
            return (LifeListenerSupportFragment) fragment;
        }
        if (fragment == null && isAutoCreate)
        {
            synchronized (LifeListenerHelper.class)
            {
                LifeListenerSupportFragment lifeFragment = (LifeListenerSupportFragment) androidx.fragment.app.Fragment.instantiate(activity, LifeListenerSupportFragment.class.getName());
                // Falls back to the manager's FragmentFactory if Fragment.instantiate gives null.
                if (lifeFragment == null)
                {
                    FragmentFactory fragmentFactory = fragmentManager.getFragmentFactory();
                    lifeFragment = (LifeListenerSupportFragment) fragmentFactory.instantiate(fragmentFactory.getClass().getClassLoader(), LifeListenerSupportFragment.class.getName());
                }
                if (lifeFragment != null)
                {
                    if (lifecycleCallback != null)
                    {
                        lifeFragment.addLifecycleListener(lifecycleCallback);
                    }
                    androidx.fragment.app.FragmentTransaction fragTransaction = fragmentManager.beginTransaction();

                    fragTransaction.add(lifeFragment, "LifeListenerFragTagX");
                    // If commitNow() throws, commitNowAllowingStateLoss() is tried once. If that throws too, null is returned.
                    try
                    {
                        // Unlike the platform path, commitNow is called with no API check.
                        fragTransaction.commitNow();
                    } catch (Exception e)
                    {
                        e.printStackTrace();
                        try
                        {
                            fragTransaction.commitNowAllowingStateLoss();
                        } catch (Exception e1)
                        {
                            e1.printStackTrace();
                            return null;
                        }
                    }
                    return lifeFragment;
                }
            }
        }
        return null;
    }


}
