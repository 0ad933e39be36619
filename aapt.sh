#!/bin/bash
# Makes R and the resource apk that Robolectric loads. Unpacks the AARs that Maven copied to
# target/aar, puts their classes where javac and surefire see them, mends on copies the three
# things in their res that Debian's aapt can't read, and links the app's res over them.
set -e
t=target; x=$t/aar-x
rm -rf $x $t/generated-sources/r; mkdir -p $x/ids/values $t/classes/com/android/tools $t/generated-sources/r
res=(); pkgs=(); touch $x/ids.txt
for aar in $t/aar/*.aar; do
  d=$x/$(basename $aar .aar); unzip -qo $aar -d $d
  unzip -qo $d/classes.jar -d $t/classes -x 'META-INF/*' 2>/dev/null || true
  pkgs+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml))
  awk '$2 == "id" { print "<item type=\"id\" name=\"" $3 "\"/>" }' $d/R.txt >> $x/ids.txt
  [ -d $d/res ] || continue
  find $d/res -path '*/values*' -name '*.xml' -exec sed -i -e 's/<id name=/<item type="id" name=/g' \
    -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' {} +
  res+=(-S $d/res)
done
{ echo '<resources>'; sort -u $x/ids.txt; echo '</resources>'; } > $x/ids/values/ids.xml
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -S $x/ids \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages $(IFS=:; echo "${pkgs[*]}") \
  -J $t/generated-sources/r -F $t/resources.apk
cat > $t/classes/com/android/tools/test_config.properties <<END
android_resource_apk=$PWD/$t/resources.apk
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.app.manager.painter
END
