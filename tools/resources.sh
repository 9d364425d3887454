#!/usr/bin/env bash
# Build step (Maven runs it in generate-sources): puts the AARs' classes on the class path, makes
# com.cysavan.R, the libraries' R classes and the resource package with Debian's aapt v1, and tells
# Robolectric where they are.
set -euo pipefail
cd "$(dirname "$0")/.."
top=$(pwd)
t=target
framework=/usr/share/android-framework-res/framework-res.apk
rm -rf $t/aar $t/app-res $t/generated-sources/r
mkdir -p $t/aar $t/classes $t/test-classes $t/app-res $t/generated-sources/r

res_args=()
packages=()
for scope in main test; do
  out=$t/classes
  [ $scope = test ] && out=$t/test-classes
  for aar in $t/aars-$scope/*.aar; do
    dir=$t/aar/$(basename "$aar" .aar)
    [ -d "$dir" ] && continue
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -q -o "$jar" -d $out
    done
    rm -rf $out/META-INF $out/module-info.class
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
      res_args+=(-S "$dir/res")
      package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
      # androidx.cardview's R.java is committed; aapt must not write it again.
      [ "$package" != androidx.cardview ] && packages+=("$package")
    fi
  done
done

# The ids that the committed androidx/cardview/R.java names, with each type byte lowered by 3
# (aapt v1 wants attr at type 0x01); ShiftTypes raises them again after linking.
cp -r src/main/res/. $t/app-res/
mkdir -p $t/app-res/values
awk '
  /static final class/ { type = $5 }
  /public static final int [A-Za-z_]+ = [0-9]+;/ && type != "styleable" {
    name = $5; id = $7; sub(";", "", id)
    if (type == "style") gsub("_", ".", name)
    printf "    <public type=\"%s\" name=\"%s\" id=\"0x%08x\" />\n", type, name, id - 3 * 65536
  }' src/main/java/androidx/cardview/R.java > $t/public.lines
{ echo '<?xml version="1.0" encoding="utf-8"?>'; echo '<resources>'; cat $t/public.lines; echo '</resources>'; } \
  > $t/app-res/values/public.xml

aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S $t/app-res "${res_args[@]}" \
  -I $framework -J $t/generated-sources/r --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  -F $t/resources.ap_

java tools/ShiftTypes.java $t/resources.ap_
find $t/generated-sources/r -name R.java -exec \
  perl -pi -e 's/0x7f([0-9a-f]{2})([0-9a-f]{4})/sprintf("0x7f%02x%s", hex($1) + 3, $2)/ge' {} +

mkdir -p $t/test-classes/com/android/tools
cat > $t/test-classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_resource_apk=$top/$t/resources.ap_
android_custom_package=com.cysavan
EOF
