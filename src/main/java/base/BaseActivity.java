/*
 * Activity base class; it adds nothing to ComponentActivity's behaviour.
 */
package base;

import androidx.activity.ComponentActivity;

public class BaseActivity extends ComponentActivity {
}
