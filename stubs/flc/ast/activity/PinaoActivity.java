package flc.ast.activity;
public class PinaoActivity extends android.app.Activity {}
