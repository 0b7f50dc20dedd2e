# Unpacks the AARs that Maven resolved: classes to target/classes, res to aapt, which writes R and the apk.
set -e
cd target
res=
for aar in $(sed -n 's/^maven\.dependency\..*\.aar\.path=//p' deps.properties); do
  dir=aars/$(basename "$aar" .aar)
  mkdir -p "$dir" classes r
  unzip -qo "$aar" -d "$dir"
  unzip -qo "$dir/classes.jar" -d classes -x 'META-INF/*'
  if [ -d "$dir/res" ]; then res="$res -S $dir/res"; fi
done
aapt package -f -m --auto-add-overlay -J r -M ../src/main/AndroidManifest.xml -S ../src/main/res $res \
  --extra-packages androidx.core:androidx.fragment -I /usr/share/android-framework-res/framework-res.apk -F tellwin.ap_
